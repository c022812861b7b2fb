/*
 * Starts ShapeSave_Images_ShowActivity from MainMainActivity when its view is clicked.
 */
package quavoza.shape.shapephotoeditor;

import android.content.Intent;
import android.view.View;

/**
 * Opens the saved images screen; this activity stays on the back stack.
 */
class CreationsClickListener implements View.OnClickListener {
	final MainMainActivity activity;

	CreationsClickListener(MainMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Explicit intent with no extras, so the started screen gets no data from here.
		Intent i = new Intent(activity, ShapeSave_Images_ShowActivity.class);
		activity.startActivity(i);
    }

}
