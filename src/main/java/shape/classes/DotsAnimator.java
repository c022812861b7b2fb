/*
 * Steps the bar's highlighted dot one place in its current direction and bounces at either end. It
 * then redraws the bar and reposts the bar's animator on its handler after 300 ms.
 */
package shape.classes;

class DotsAnimator implements Runnable{
    final DotsProgressBar bar;

    DotsAnimator(DotsProgressBar bar)
    {
        this.bar = bar;
    }

    @Override
    public void run()
    {
        this.bar.activeIndex += this.bar.direction;
        if (this.bar.activeIndex < 0)
        {
            this.bar.activeIndex = 1;
            this.bar.direction = 1;
        } else if (this.bar.activeIndex > this.bar.dotsCount - 1)
        {
            // With six dots, index 6 turns back to 4; with a single dot there is nowhere to turn
            // back to, so the index resets to 0.
            if (this.bar.dotsCount - 2 >= 0)
            {
                this.bar.activeIndex = this.bar.dotsCount - 2;
                this.bar.direction = -1;
            } else {
                this.bar.activeIndex = 0;
                this.bar.direction = 1;
            }
        }
        this.bar.invalidate();
        this.bar.handler.postDelayed(this.bar.animator, 300L);
    }
}
