/*
 * Home screen that picks where the shared temporary image file lives and wires four buttons to
 * listener objects that each receive this activity. onCreate stores the file in AppState.tempFile.
 * pickImageFromGallery opens the system image picker with request code 1. onActivityResult sends
 * results for request codes 1 and 2 to ShapeMyCropActivity. A picked image travels through
 * AppState.currentImageUri, while a camera result travels only as intent extras.
 */
package quavoza.shape.shapephotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import shape.classes.AppState;

public class MainMainActivity extends android.support.v7.app.AppCompatActivity {
  ImageView galleryButton;
  ImageView cameraButton;
  ImageView creationsButton;
  ImageView privacyButton;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getSupportActionBar().hide();
    setContentView(R.layout.shapeactivity_main);
    // A banner that is missing or fails to load is swallowed here, so the rest of the screen still
    // sets up.
    try {
      AdRequest adRequest = new AdRequest.Builder().build();
      AdView adView = (AdView) findViewById(R.id.adView);
      adView.loadAd(adRequest);
    } catch (Exception e) {}
    galleryButton = ((ImageView) findViewById(R.id.ivgallery));
    cameraButton = ((ImageView) findViewById(R.id.ivcamera));
    creationsButton = ((ImageView) findViewById(R.id.ivmc));
    privacyButton = ((ImageView) findViewById(R.id.ivprivacy));
    // External storage is used only when it is mounted read-write. Otherwise the file goes in the
    // app-private files directory, so AppState.tempFile is always non-null before any button can
    // be clicked.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      AppState.tempFile = new File(Environment.getExternalStorageDirectory(),
          AppState.tempImageName);
    } else {
      AppState.tempFile = new File(getFilesDir(), AppState.tempImageName);
    }
    // Each listener gets this activity, so it can call back into methods such as
    // pickImageFromGallery.
    cameraButton.setOnClickListener(new CameraLaunchListener(this));
    galleryButton.setOnClickListener(new GalleryClickListener(
        this));
    creationsButton.setOnClickListener(new CreationsClickListener(this));
    privacyButton
        .setOnClickListener(new PrivacyClickListener(this));
  }
  
  /**
   * The request code 1 used here must match the first branch of onActivityResult. Any other code
   * would make the picked image be ignored.
   */
  final void pickImageFromGallery() {
    Intent intent = new Intent(Intent.ACTION_PICK,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AppState.tempFile));
    startActivityForResult(intent, 1);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A gallery pick (1) must return data, whose URI is kept. A camera result (2)
    // does not read data and only flags the crop screen.
    if ((requestCode == 1) && (resultCode == RESULT_OK) && (data != null)) {
      // The chosen URI is shared through AppState rather than put in the intent that opens the
      // crop screen.
      AppState.currentImageUri = data.getData();
      startActivity(new Intent(this, ShapeMyCropActivity.class));
    } else if ((requestCode == 2) && (resultCode == RESULT_OK)) {
      // The camera branch sends no URI, only the flags isFromMain=true and camera="cameraimage" as
      // extras.
      Intent frame = new Intent(this, ShapeMyCropActivity.class);
      frame.putExtra("isFromMain", true);
      frame.putExtra("camera", "cameraimage");
      startActivity(frame);
    }
  }
  
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
}
