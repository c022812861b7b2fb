/*
 * Viewer for one saved image, whose file path comes in the intent extra "imageID". It offers back,
 * share and delete. Deleting removes the file from disk and then removes its MediaStore row
 * through deleteFromMediaStore. Sharing sends a file URI through the system chooser. Back shows a
 * loaded interstitial ad before closing, and delete also leaves the screen that way.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class ShapeImage_Activity extends Activity implements View.OnClickListener {
	ImageButton backButton, shareButton, deleteButton;
	/**
	 * imagePath is read once in onCreate and is later used by share. The delete case reads the
	 * extra again.
	 */
	String appName, imagePath;
	Context context;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shapenew_shape_shape);
		context = this;
		Intent intent = getIntent();
		AdView adView;
		try{
			AdRequest adRequest = new AdRequest.Builder().build();
		    adView = (AdView)findViewById(R.id.adView);
		    adView.loadAd(adRequest);
		}catch (Exception e) {
		}
		
		try{
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.full));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		}catch (Exception e) {
		}

		// This requires the intent to carry extras containing "imageID". Without them getExtras()
		// is null and onCreate throws.
		imagePath = intent.getExtras().getString("imageID");
		BitmapFactory.Options options = new BitmapFactory.Options();
		// decodeFile returns null for a missing or undecodable path. setImageBitmap(null) then
		// leaves the view empty.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		ImageView displayImage = (ImageView) findViewById(R.id.displayimage);
		displayImage.setImageBitmap(bitmap);
		appName = getResources().getString(R.string.app_name);
		backButton = (ImageButton) findViewById(R.id.btn_back_gallary);
		backButton.setOnClickListener(this);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		deleteButton = (ImageButton) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		try{
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}catch (Exception e) {
		}
		super.onBackPressed();
	}

	/**
	 * This first deletes rows whose DATA column equals the canonical path. If none match and the
	 * absolute path differs, for example when the path goes through a symbolic link, it retries
	 * with the absolute path. All exceptions are swallowed, so the caller never learns whether a
	 * row was removed.
	 */
	@SuppressLint("NewApi")
	public static void deleteFromMediaStore(ContentResolver resolver, File file) {
		String canonicalPath;
		try {
			try {
				canonicalPath = file.getCanonicalPath();
			} catch (IOException e) {
				// Ignore exception and just use file.getAbsolutePath()
				canonicalPath = file.getAbsolutePath();
			}

			// The "external" Files table covers all media types, so the row is found whether the
			// file is indexed as an image or as some other file.
			Uri uri = MediaStore.Files.getContentUri("external");
			int deleted = resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?",
					new String[] { canonicalPath });
			if (deleted == 0) {
				String absolutePath = file.getAbsolutePath();
				if (!absolutePath.equals(canonicalPath)) {
					resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?",
							new String[] { absolutePath });
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back_gallary:
			onBackPressed();
			break;

		case R.id.btn_delete:
			String fName = getIntent().getExtras().getString("imageID");
			File file = new File(Environment.getExternalStorageDirectory()
					.toString());
			file = new File(fName);
			if (file.exists()) {
				// The MediaStore row is removed only after the file is deleted from disk, so a
				// failed delete leaves the gallery entry in place.
				if (file.delete()) {
					Log.e("-->", "file Deleted :" + fName);
					deleteFromMediaStore(getContentResolver(), file);
				} else {
					Log.e("-->", "file not Deleted :" + fName);
				}
			}
			// The screen closes whether or not deletion succeeded, or even if the file no longer
			// existed.
			onBackPressed();
			break;

		case R.id.btn_share:
			
			String shareSubject = getResources().getString(R.string.app_name);
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
			Uri imageUri = Uri.fromFile(new File(imagePath));
			sharingIntent.setType("image/jpg");
			sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			startActivity(Intent.createChooser(sharingIntent, "Share Image"));	
			break;
		}
	}

}
