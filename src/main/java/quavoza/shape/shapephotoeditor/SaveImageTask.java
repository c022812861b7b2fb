package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Saves the image off the UI thread behind a progress dialog, then confirms and leaves the screen,
 * or says that it was not saved.
 */
class SaveImageTask extends AsyncTask<Void, Void, Boolean> {

	final SaveImageClickListener listener;

	SaveImageTask(SaveImageClickListener listener) {
	    this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Runs on a worker thread, so saveImageToGallery must not touch views.
	    return listener.activity.saveImageToGallery();
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		listener.activity.progressDialog.dismiss();
		// An unsaved image stays on screen, so the user can try again.
		if (!saved) {
			Toast.makeText(listener.activity.getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(listener.activity.getApplicationContext(), "Image Successfully Saved In "+listener.activity.appName+"..!", Toast.LENGTH_SHORT).show();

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
