/*
 * Handles the main screen's popup menu. Its three items open the privacy policy screen, open this
 * app's store page, or share a text invitation through the system chooser.
 */
package quavoza.shape.shapephotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

class PrivacyMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	final PrivacyClickListener listener;

	PrivacyMenuItemListener(PrivacyClickListener listener) {
	    this.listener = listener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.privacy) {
            //Open Privacy Activity

            Intent i = new Intent(listener.activity, ShapePrivacyPolicyActivity.class);
            listener.activity.startActivity(i);

        } else if (item.getItemId() == R.id.rateus) {
            // The market: URI names this app by its package. If no app can handle it,
            // startActivity throws and a toast is shown instead.
            try {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse("market://details?id=" + listener.activity.getPackageName()));
                listener.activity.startActivity(in);
            } catch (Exception e) {
                Toast.makeText(listener.activity.getApplicationContext(), "Playstore is Not Installed...!", 2).show();
            }

        } else if (item.getItemId() == R.id.tellfriend) {
            // The shared text is the tellafriend string followed directly by the package name; a
            // failure to start the chooser is caught and nothing is shown.
            try {
                Intent sendInt = new Intent();
                sendInt.setAction(Intent.ACTION_SEND);
                sendInt.putExtra(Intent.EXTRA_SUBJECT, "Take a look at:");
                sendInt.putExtra(Intent.EXTRA_TEXT, listener.activity.getResources().getString(R.string.tellafriend) + listener.activity.getPackageName());
                sendInt.setType("text/plain");
                listener.activity.startActivity(Intent.createChooser(sendInt, "Share using"));
            } catch (Exception e) {
            }
        }
        // True is returned for every item, including ids not matched above, marking the click as
        // handled.
        return true;
    }
}
