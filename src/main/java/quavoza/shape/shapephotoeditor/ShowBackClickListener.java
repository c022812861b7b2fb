/*
 * Back button handler for the saved images screen that hands the tap to the activity's normal back
 * handling.
 */
package quavoza.shape.shapephotoeditor;

import android.view.View;

class ShowBackClickListener implements View.OnClickListener {
    final ShapeSave_Images_ShowActivity activity;

    ShowBackClickListener(ShapeSave_Images_ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            activity.onBackPressed();
    }

}
