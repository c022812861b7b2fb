/*
 * Shows the privacy policy in a WebView with JavaScript on. When a network is connected it loads
 * the online page; otherwise it loads the bundled asset copy and shows a toast asking the user to
 * connect. A cancelable progress dialog appears before either load; this method dismisses it only
 * if loadUrl throws, and PrivacyWebViewClient receives the activity.
 */
package quavoza.shape.shapephotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import shape.classes.ConnectivityChecker;

public class ShapePrivacyPolicyActivity extends Activity {

	WebView webView;
	ProgressDialog progressDialog;
	ImageView backImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.shapeactivity_privacy_policy);

		progressDialog = new ProgressDialog(
				ShapePrivacyPolicyActivity.this,5);
		progressDialog.setMessage("Please wait...");
		// Cancelable lets the user close the dialog with back if loading stalls.
		progressDialog.setCancelable(true);

		backImageView = (ImageView) findViewById(R.id.fback);
		webView = (WebView) findViewById(R.id.webView1);
		backImageView.setOnClickListener(new PrivacyBackClickListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PrivacyWebViewClient(ShapePrivacyPolicyActivity.this, this));
		// Connectivity is checked once, at creation, so losing the network later does not switch
		// to the asset page.
		boolean isConnectedToInternet = ConnectivityChecker.getInstance(getApplicationContext()).isNetworkConnected(getApplicationContext());
		if (isConnectedToInternet) {
			progressDialog.show();
			try {
				webView.loadUrl("http://policy.example/privacy_policy.html");
			} catch (Exception e) {
				progressDialog.dismiss();
			}
		} else {
			progressDialog.show();
			try {
				webView.loadUrl("file:///android_asset/Privacypolicy.html");

			} catch (Exception e) {
				progressDialog.dismiss();
			}
			Toast.makeText(getApplicationContext(),
					"Please connect to internet! ", Toast.LENGTH_LONG)
					.show();
		}

	}

}
