package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Saves the image off the UI thread behind a progress dialog, then confirms and leaves the screen.
 */
class SaveImageTask extends AsyncTask<Void, Void, Void> {

	final SaveImageClickListener listener;

	SaveImageTask(SaveImageClickListener listener) {
	    this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Runs on a worker thread, so saveImageToGallery must not touch views.
		listener.activity.saveImageToGallery();
	    return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		Toast.makeText(listener.activity.getApplicationContext(), "Image Successfully Saved In "+listener.activity.appName+"..!", Toast.LENGTH_SHORT).show();

		listener.activity.progressDialog.dismiss();
		listener.activity.onBackPressed();

	}

		@SuppressLint("InflateParams")
		@Override
		protected void onPreExecute() {

			// A new dialog per run is kept on the activity so onPostExecute can dismiss it.
			listener.activity.progressDialog = new ProgressDialog(listener.activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			listener.activity.progressDialog.setMessage("Please Wait...");
			listener.activity.progressDialog.show();

			super.onPreExecute();
		}


}
