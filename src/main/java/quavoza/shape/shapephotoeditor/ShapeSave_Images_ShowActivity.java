/*
 * Lists every file in the app-name folder on external storage, creating the folder when it is
 * missing, and shows the files in a grid through Universal Image Loader. onCreate sets up the
 * loader singleton before it builds the display options and starts LoadImagesTask. A banner ad is
 * also requested, and any ad error is ignored.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class ShapeSave_Images_ShowActivity extends Activity {
	ImageButton backButton;
	GridView gridView;
	File imageFiles[];
	DisplayImageOptions displayOptions;

	ArrayList<String> imagePaths = new ArrayList<String>();
	ArrayList<String> pathList;

	public static void initImageLoader(Context context) {
		// NORM_PRIORITY - 2 gives priority 3. LIFO order loads the most recently requested
		// thumbnails first, and MD5 names key the disk cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	public ArrayList<String> loadImagePaths() {
		File f = new File(Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.app_name));
		if (!f.exists()) {
			f.mkdirs();
		}
		if (f.isDirectory()) {
			// Every entry is taken, not only images, in the order listFiles returns, which the
			// platform does not guarantee.
			imageFiles = f.listFiles();

			for (int i = 0; i < imageFiles.length; i++) {

				// Paths are appended to the imagePaths field, which this method never clears, so
				// each call adds the folder's entries again.
				imagePaths.add(imageFiles[i].getAbsolutePath());
			}

		}
		return imagePaths;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		initImageLoader(getApplicationContext());

		// RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, so a 500x500 thumbnail takes
		// about 500 KB rather than 1 MB, with no alpha.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(0)
				.showImageForEmptyUri(-16711936)
				.showImageOnFail(-16777216).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		setContentView(R.layout.shapeactivity_save__images__show);

		try {
			com.google.android.gms.ads.AdRequest adrequest = new com.google.android.gms.ads.AdRequest.Builder()
					.build();
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(adrequest);
		} catch (Exception ad) {

		}

		backButton = (ImageButton) findViewById(R.id.btn_back_image);
		backButton.setOnClickListener(new ShowBackClickListener(this));
		gridView = (GridView) findViewById(R.id.gridView1);

		// From API 11, plain execute runs tasks one at a time on a shared serial queue; the thread
		// pool lets this task run alongside other AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new LoadImagesTask(this).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new LoadImagesTask(this).execute();
		}

	}

}
