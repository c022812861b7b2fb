/*
 * Shows a popup menu anchored to the main screen's privacy button. The menu is built from the
 * privacy menu resource, and its choices are handled by PrivacyMenuItemListener.
 */
package quavoza.shape.shapephotoeditor;

import android.support.v7.widget.PopupMenu;
import android.view.View;

class PrivacyClickListener implements View.OnClickListener {
	final MainMainActivity activity;

	PrivacyClickListener(MainMainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {

		PopupMenu popup = new PopupMenu(activity, activity.privacyButton);
		popup.getMenuInflater().inflate(R.menu.privacy, popup.getMenu());
		popup.setOnMenuItemClickListener(new PrivacyMenuItemListener(this));
		popup.show();
    }

}
