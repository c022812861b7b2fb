/*
 * Starts the camera app so it writes the photo to AppState.tempFile, after setting
 * AppState.afterCropAction to "main" so that the crop screen then opens the editor.
 */
package quavoza.shape.shapephotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import shape.classes.AppState;

class CameraLaunchListener implements View.OnClickListener {
    private final MainMainActivity activity;

    CameraLaunchListener(MainMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AppState.afterCropAction = "main";
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AppState.tempFile));
        activity.startActivityForResult(cameraIntent, 2);
    }
}
