/*
 * Writes the save screen's image to a file in the background. It then offers the file through the
 * system share chooser as a PNG file URI.
 */
package quavoza.shape.shapephotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

class ShareImageTask extends AsyncTask<Void, Void, Bitmap> {

    final ShapeSaveImageActivity activity;

    ShareImageTask(ShapeSaveImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // No bitmap is passed on; onPostExecute reads the file location from the activity instead.
        activity.saveImageToFile();
        return null;
    }

    @Override
    protected void onPreExecute() {
        try {
            // Runs on the UI thread before the save; its result is not kept and any exception is
            // ignored.
            activity.captureDrawingCache();

        } catch (Exception e) { }


    }

    @Override
    protected void onPostExecute(Bitmap iBitmap) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // imageFileUri must be set by now, since getPath on a null Uri would throw; the file URI
        // is also kept in shareUri.
        activity.shareUri = Uri.fromFile(new File(activity.imageFileUri.getPath()));
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, activity.shareUri);
        activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));

    }
}
