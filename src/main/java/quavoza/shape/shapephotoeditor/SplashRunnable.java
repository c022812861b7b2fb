/*
 * Moves from the splash screen to MainMainActivity and finishes the splash, so Back from the main
 * screen does not return to it.
 */
package quavoza.shape.shapephotoeditor;

import android.content.Intent;

class SplashRunnable implements Runnable {

    final ShapeSplashActivity activity;

    SplashRunnable(ShapeSplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {

        Intent intent = new Intent(activity, MainMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
