/*
 * Watches the privacy page in a WebView. When a page finishes loading, it dismisses the activity's
 * progress dialog; on a load error, it shows the error description in a toast.
 */
package quavoza.shape.shapephotoeditor;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyWebViewClient extends WebViewClient {


    final ShapePrivacyPolicyActivity activity;
    private final Activity context;

    PrivacyWebViewClient(ShapePrivacyPolicyActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Every finished page calls dismiss, so the activity's progressDialog must already exist
        // when loading starts.
        activity.progressDialog.dismiss();
        super.onPageFinished(view, url);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(context, description, Toast.LENGTH_SHORT).show();

    }

}
