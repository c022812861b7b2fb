/*
 * Shows AppState.sourceBitmap in savedImageView and saves what that view draws, not the raw
 * bitmap. saveImageToFile overwrites a fixed temporary PNG at the storage root and also replaces
 * AppState.sourceBitmap with the snapshot. saveImageToGallery writes a new PNG in the app-name
 * folder and registers it with MediaStore. Save, share and back taps go to separate listener
 * classes that receive this activity. An interstitial ad loads at start and is offered when the
 * user leaves with back.
 */
package quavoza.shape.shapephotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import shape.classes.AppState;

public class ShapeSaveImageActivity extends Activity {
	ImageView savedImageView, backImageView;
	ImageButton saveButton, shareButton;
	Bitmap bitmap;
	Uri shareUri, imageFileUri;
	File imageFile;
	String appName;
	boolean isSaved = false;
	ProgressDialog progressDialog;
	private InterstitialAd interstitialAd;

	/**
	 * Private method to add image to the media store.
	 * 
	 * @param photoFile
	 *            The image file.
	 */
	private void addToMediaStore(File photoFile) {
		// Registers the file by path with MIME type image/png so that gallery apps can list it;
		// any failure is ignored and does not change the caller's result.
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
		} catch (Exception ex) {
		}
	}

	final Boolean saveImageToFile() {
		imageFile = new File(Environment.getExternalStorageDirectory(),
				AppState.tempImageName);

		// An older file with the same name is deleted, so the fixed name always holds the latest
		// snapshot.
		if (imageFile.exists())
			imageFile.delete();

		try {
			// The snapshot has the view's on-screen size, so afterwards sourceBitmap matches the
			// view, not the original photo.
			AppState.sourceBitmap = this.captureDrawingCache();

			Bitmap bitmap = AppState.sourceBitmap;

			imageFileUri = Uri.parse("file://" + imageFile.getPath());

			FileOutputStream out = new FileOutputStream(imageFile);
			try {
				// PNG is lossless, so the quality value 70 has no effect on the written pixels.
				bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while writing returns false, and the file may then be missing or
			// partly written.
			return false;
		}

		return true;
	}

	/**
	 * Saves the view into the app-name folder as Image-N.png, with N random in 0..9999. A taken N
	 * is drawn again, so no earlier file is replaced. Returns false when the image is not saved.
	 */
	final boolean saveImageToGallery() {
		File dirImageFile;

		String appdirpath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
		dirImageFile = new File(appdirpath);

		this.imageFileUri = Uri.parse("file://" + dirImageFile.getPath());
		if (!dirImageFile.exists()) {
			// create the directory here
			dirImageFile.mkdirs();
		}
		File imageFile;
		do {
			imageFile = new File(dirImageFile, "Image-" + new Random().nextInt(10000) + ".png");
		} while (imageFile.exists());
		try {
			if (bitmap != null) {
				// The previous snapshot is recycled before a new one is taken, so repeated saves
				// do not keep old pixel buffers alive.
				bitmap.recycle();
				bitmap = null;

			}
			savedImageView.setDrawingCacheEnabled(true);
			savedImageView.refreshDrawableState();
			savedImageView.buildDrawingCache();
			bitmap = Bitmap.createBitmap(savedImageView.getWidth(), // widthtouse
					savedImageView.getHeight(), // heighttouse
					Bitmap.Config.RGB_565);
			bitmap = Bitmap.createBitmap(savedImageView.getDrawingCache());
			FileOutputStream out = new FileOutputStream(imageFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			savedImageView.setDrawingCacheEnabled(false);
			// Only a file that was fully written and closed reaches MediaStore.
			addToMediaStore(imageFile);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Builds the view's drawing cache, makes a bitmap from it and turns the cache off again. The
	 * result is whatever the view shows at its current width and height, e.g. 1080x1080 for a
	 * 1080x1080 view, whatever the photo's size.
	 */
	public Bitmap captureDrawingCache() {
		savedImageView.setDrawingCacheEnabled(true);
		savedImageView.refreshDrawableState();
		savedImageView.buildDrawingCache();
		Bitmap bm = Bitmap.createBitmap(savedImageView.getWidth(), // widthtouse
				savedImageView.getHeight(), // heighttouse
				Bitmap.Config.RGB_565);

		bm = Bitmap.createBitmap(savedImageView.getDrawingCache());

		savedImageView.setDrawingCacheEnabled(false);
		return bm;
	}

	@Override
	public void onBackPressed() {

		try {
			// interstitialAd stays null if its setup threw in onCreate; the catch covers that case
			// as well as any show failure, so back always goes ahead.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		} catch (Exception e) {

		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.shapeactivity_save_image);
		try {

			interstitialAd = new InterstitialAd(this);

			// Set the ad unit id
			interstitialAd.setAdUnitId(getString(R.string.full));

			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitialAd.loadAd(adRequest);
		} catch (Exception ex) {

		}
		appName = getResources().getString(R.string.app_name);
		savedImageView = (ImageView) findViewById(R.id.img_save);
		backImageView = (ImageView) findViewById(R.id.imgback_save);
		saveButton = (ImageButton) findViewById(R.id.save);
		shareButton = (ImageButton) findViewById(R.id.share);

		savedImageView.setImageBitmap(AppState.sourceBitmap);

		backImageView.setOnClickListener(new SaveBackClickListener(this));

		saveButton.setOnClickListener(new SaveImageClickListener(this));

		shareButton.setOnClickListener(new ShareImageClickListener(this));

	}

}
