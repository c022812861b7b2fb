/*
 * Shows a splash screen and posts SplashRunnable after 4000 ms once the storage read, storage
 * write and camera permissions are all held. On API 23 or later, if any of them is missing, it
 * requests all three. onRequestPermissionsResult then either schedules the runnable or shows a
 * toast and closes. Back removes the pending runnable before finishing, so it does not run after
 * the screen closes.
 */
package quavoza.shape.shapephotoeditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

public class ShapeSplashActivity extends android.support.v7.app.AppCompatActivity {

	Handler handler = new Handler();
	Runnable splashRunnable = new SplashRunnable(this);

	public void scheduleSplash() {
		handler.postDelayed(splashRunnable, 4000);
	}

	@SuppressLint("InlinedApi")
	boolean checkPermissions() {
		boolean canContinue = false;

		// Each of these flags is true when its permission is missing.
		boolean write = android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
		boolean read = android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
		boolean camera = android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;

		// The request is made on API 23+ when any of the three permissions is missing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& (write || read || camera)) {
			android.support.v4.app.ActivityCompat.requestPermissions(this, new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.CAMERA }, 201);
		} else {
			// Below API 23 permissions are granted at install time, so this path continues without
			// looking at the flags.
			canContinue = true;
		}

		// false means a request is pending, and the result callback decides whether to continue.
		return canContinue;

	}

	@Override
	public void onBackPressed() {
		try {
			handler.removeCallbacks(splashRunnable);
		} catch (Exception ignore) {
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().hide();
		setContentView(R.layout.shapeactivity_splash);

		if (checkPermissions()) {
			scheduleSplash();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 201: {
			// grantResults follows the request order (write, read, camera), and all three must be
			// granted.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED
					&& grantResults[2] == PackageManager.PERMISSION_GRANTED) {
				scheduleSplash();
			} else {
				Toast.makeText(ShapeSplashActivity.this,
						"Premission not granted", Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		}
		}
	}

}
