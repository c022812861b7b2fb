/*
 * Starts picking a photo from the gallery on the main screen.
 */
package quavoza.shape.shapephotoeditor;

import android.view.View;

import shape.classes.AppState;

class GalleryClickListener implements View.OnClickListener {
	final MainMainActivity activity;

	GalleryClickListener(MainMainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {

    	// Set before the picker starts, so the value is already in place for the steps that
    	// follow.
    	AppState.afterCropAction = "main";
        activity.pickImageFromGallery();

    }

}
