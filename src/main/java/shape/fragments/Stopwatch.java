/*
 * Millisecond timer with an explicit stop. start begins timing, and updateElapsed, only while
 * running, stores the elapsed milliseconds and stops. getElapsedMs reads live time while running
 * and the stored value once stopped. getLastMs is -1 before any stop.
 */
package shape.fragments;

public class Stopwatch {
   private long startNanos = System.nanoTime();
   private long lastElapsedMs = -1L;
   private boolean stopped = true;

   public void start() {
      this.startNanos = System.nanoTime();
      this.stopped = false;
   }

   public void updateElapsed() {
      if(!this.stopped) {
         long elapsedMs = (System.nanoTime() - this.startNanos) / 1000000L;
         this.lastElapsedMs = elapsedMs;
         this.startNanos = System.nanoTime();
         this.stopped = true;
      }

   }

   public long getElapsedMs() {
      return this.stopped?this.lastElapsedMs:(System.nanoTime() - this.startNanos) / 1000000L;
   }

   public long getLastMs() {
      return this.lastElapsedMs;
   }
}
