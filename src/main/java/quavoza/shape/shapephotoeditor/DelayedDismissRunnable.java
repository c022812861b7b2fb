/*
 * Runs after the one-second delay posted by ImageFilterListener. It passes null and a
 * FilterResultCallback that carries the progress dialog to the activity's magicRenderer.
 */
package quavoza.shape.shapephotoeditor;

import android.app.ProgressDialog;

class DelayedDismissRunnable implements Runnable {

    final ImageFilterListener listener;
    private final ProgressDialog dialog;

    DelayedDismissRunnable(ImageFilterListener listener, ProgressDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {

        listener.activity.magicRenderer.a(null, new FilterResultCallback(this, dialog));

    }

}
