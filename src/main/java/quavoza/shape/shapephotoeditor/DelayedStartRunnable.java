package quavoza.shape.shapephotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import shape.fragments.EditorMode;

/**
 * Posted on the activity's handler; it switches the top panel to main mode and hands the
 * launching intent's data to the editor.
 */
class DelayedStartRunnable implements Runnable {

    final ShapeMainActivity activity;
    private final Handler handler;

    DelayedStartRunnable(ShapeMainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {

        activity.modeSwitcher.setMode(EditorMode.MAIN_MODE);
        // get the intent that started this activity
        Intent intent = activity.getIntent();
        // Null when the activity was started without data; it is passed on as is.
        Uri data = intent.getData();
        // pass on to the editor
        activity.editor.loadImage(data);
        // clean up the handler
        handler.removeCallbacks(this);
    }

}
