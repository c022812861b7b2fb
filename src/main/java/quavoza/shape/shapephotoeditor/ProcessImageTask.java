/*
 * Runs activity.applyFilters on a background thread behind a progress dialog. Back on the UI
 * thread it shows gpuImage's filtered copy of AppState.sourceBitmap in stickerView and closes the
 * dialog.
 */
package quavoza.shape.shapephotoeditor;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import shape.classes.AppState;

class ProcessImageTask extends AsyncTask<Void, Void, Void> {
    final ShapeEditImageActivity activity;

    ProcessImageTask(ShapeEditImageActivity activity) {
        this.activity = activity;
    }

    protected Void runInBackground(Void... params) {
        this.activity.applyFilters();
        return null;
    }

    protected void applyResult(Void result) {
        super.onPostExecute(result);
        this.activity.stickerView.setImageBitmap(this.activity.gpuImage.getBitmapWithFilterApplied(AppState.sourceBitmap));
        this.activity.progressDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        applyResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is stored on the activity because applyResult dismisses it through that same
        // field, so onPreExecute must run first for the field to be set.
        this.activity.progressDialog = new ProgressDialog(this.activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        this.activity.progressDialog.setMessage("Please wait...");
        this.activity.progressDialog.show();
    }
}
