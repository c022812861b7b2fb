/*
 * Starts a new SaveImageTask on each tap. The task shows a progress dialog, saves the image in the
 * background and reports the outcome.
 */
package quavoza.shape.shapephotoeditor;

import android.view.View;

class SaveImageClickListener implements View.OnClickListener {

    final ShapeSaveImageActivity activity;

	SaveImageClickListener(ShapeSaveImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		new SaveImageTask(this).execute();
	}

}
