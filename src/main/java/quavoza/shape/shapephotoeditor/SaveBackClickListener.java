/*
 * Back button handler for the save screen that leaves through the activity's normal back handling.
 */
package quavoza.shape.shapephotoeditor;

import android.view.View;

class SaveBackClickListener implements View.OnClickListener {
	final ShapeSaveImageActivity activity;

	SaveBackClickListener(ShapeSaveImageActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v)
    {

        activity.onBackPressed();

    }

}
