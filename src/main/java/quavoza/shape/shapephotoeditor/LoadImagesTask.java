/*
 * Loads the saved image paths off the UI thread behind a progress dialog. It then fills the
 * activity's grid with a GridImageAdapter and sends taps to GridItemClickListener.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import shape.adapter.GridImageAdapter;

public class LoadImagesTask extends AsyncTask<Void, Void, Boolean> {
    ProgressDialog progressDialog;
    final ShapeSave_Images_ShowActivity activity;

    public LoadImagesTask(ShapeSave_Images_ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // pathList is written here on the worker thread; AsyncTask makes this write visible to
        // onPostExecute, which reads it on the UI thread.
        activity.pathList = activity.loadImagePaths();
        return false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The dialog is dismissed before binding, so it closes even if binding fails.
        progressDialog.dismiss();
        try {
            // A null list leaves the grid untouched. Any exception while building or setting the
            // adapter is caught, so the grid keeps its earlier state.
            if (activity.pathList != null && activity.pathList.size() >= 0) {
                GridImageAdapter adapter = new GridImageAdapter(activity, activity.pathList);
                activity.gridView.setAdapter(adapter);
                activity.gridView.setOnItemClickListener(new GridItemClickListener(this, adapter));
            }
        } catch (Exception e) {
        }
    }
}
