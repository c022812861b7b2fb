/*
 * Shows a photo in a square crop box, with buttons that turn it 90 degrees either way, then hands
 * the cropped bitmap on through AppState. The photo comes from AppState.currentImageUri. When the
 * intent sets isFromMain and the "camera" extra is "cameraimage", it comes instead from
 * AppState.tempFile, turned upright by its EXIF data. The camera path runs second, so it wins when
 * both apply. If neither path yields a bitmap, the screen shows a toast and closes.
 */
package quavoza.shape.shapephotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import shape.classes.AppState;
import shape.classes.BitmapUtils;

public class ShapeMyCropActivity extends Activity implements
		android.view.View.OnClickListener {
	CropImageView cropImageView;
	ImageView backImageView;
	int screenHeight, screenWidth;
	Uri imageUri;
	Bitmap bitmap;
	ImageButton leftButton, rightButton, cropButton;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Boolean isFromMain = false;

	private void initViews() {
		leftButton = (ImageButton) findViewById(R.id.Button_left);
		rightButton = (ImageButton) findViewById(R.id.Button_right);
		cropButton = (ImageButton) findViewById(R.id.Button_crop);
		backImageView = (ImageView) findViewById(R.id.imgback);
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		// A fixed 10:10 ratio keeps the crop frame square, so every crop has equal width and
		// height.
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(10,
				10);
	}

	/**
	 * preRotate turns about the origin and createBitmap sizes the result to fit, so 90 degrees on
	 * a 400x300 bitmap gives 300x400; the true flag turns on filtering for smoother edges.
	 */
	public Bitmap rotateBitmap(Bitmap src, float degree) {
		// create new matrix object
		Matrix matrix = new Matrix();
		// setup rotation degree
		matrix.preRotate(degree);
		// return new bitmap rotated using matrix
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

	@Override
	public void onBackPressed() {
		// Finishing without setResult leaves a caller that started this screen for a result with
		// RESULT_CANCELED.
		finish();
	}

	@Override
	public void onClick(View src) {
		Bitmap currentBitmap;
		Bitmap mutableBitmap;
		Intent editIntent;
		switch (src.getId()) {

		case R.id.imgback:
			onBackPressed();
			break;
		case R.id.Button_left:
			cropImageView.rotateImage(-90);
			break;

		case R.id.Button_right:
			cropImageView.rotateImage(90);
			break;

		// AppState.afterCropAction picks the next step. "main" opens the editor, and "gll"
		// returns RESULT_OK to the caller. Any other value just closes this screen and stores
		// nothing.
		case R.id.Button_crop:
			if (AppState.afterCropAction.equals("main")) {
				// Both shared fields get the crop; sourceBitmap is the one that ProcessImageTask
				// and ShapeSaveImageActivity read.
				AppState.croppedBitmap = cropImageView.getCroppedImage();
				AppState.sourceBitmap = cropImageView.getCroppedImage();

				editIntent = new Intent(ShapeMyCropActivity.this,
						ShapeEditImageActivity.class);
				startActivity(editIntent);

			} else if (AppState.afterCropAction.equals("gll")) {

				AppState.croppedBitmap = cropImageView.getCroppedImage();
				AppState.sourceBitmap = cropImageView.getCroppedImage();
				setResult(RESULT_OK);

			}

			// Every branch ends here, so the crop screen leaves the back stack even after it
			// starts the editor.
			finish();

			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.shapeactivity_my_crop);

		initViews();
		// Ad errors are swallowed so that the crop screen still opens without an ad.
		try{
			AdRequest adrequest= new AdRequest.Builder().build();
			AdView adView=(AdView)findViewById(R.id.adView);
			adView.loadAd(adrequest);
			}catch(Exception e)
			{
				
			}
		DisplayMetrics metrics = getApplicationContext().getResources()
				.getDisplayMetrics();

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		isFromMain = getIntent().getBooleanExtra("isFromMain", false);

		AppState.cameraExtra = getIntent().getStringExtra("camera");
		if (AppState.currentImageUri != null) {
			imageUri = AppState.currentImageUri;
			try {
				bitmap = BitmapUtils.decodeScaledBitmap(
						getApplicationContext(), imageUri, screenHeight);
				// The copy gives a mutable ARGB_8888 bitmap; an exception here is printed and
				// leaves bitmap as it was.
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		if (isFromMain.equals(true)) {
			if (AppState.cameraExtra.equals("cameraimage")) {
				try {
					bitmap = BitmapUtils.decodeSampledFile(AppState.tempFile,
							screenHeight, screenWidth);

					bitmap = BitmapUtils.rotateBitmapByExif(AppState.tempFile,
							bitmap);
					bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// A picture that could not be read leaves nothing to crop, so the screen closes.
		if (bitmap == null) {
			Toast.makeText(this, "Unable to open the picture", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		cropImageView.setImageBitmap(bitmap);
		backImageView.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		cropButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// Clears the keep-screen-on flag that onCreate added, before the window goes away.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

}
