/*
 * Back button handler for the privacy policy screen that runs the activity's normal back handling,
 * as the system Back key would.
 */
package quavoza.shape.shapephotoeditor;

import android.view.View;

class PrivacyBackClickListener implements View.OnClickListener {

    final ShapePrivacyPolicyActivity activity;

    PrivacyBackClickListener(ShapePrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();

    }

}
