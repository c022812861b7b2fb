/*
 * Host activity for the shape editor. If the device reports OpenGL ES 2.0 or newer, it builds a
 * ModeSwitcher, initialises FragmentRegistry and creates a ShapeEditor, each given this activity.
 * It then posts a DelayedStartRunnable to run one second later. Otherwise it finishes at once.
 * Panels are ModeFragment instances, and showPanel and removePanel add or remove them, together
 * with any top panel, in a single fading fragment transaction. The editor's glView is paused and
 * resumed along with the activity.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import shape.fragments.FragmentRegistry;
import shape.fragments.ModeFragment;
import shape.fragments.ModeSwitcher;
import shape.fragments.ShapeEditor;

@SuppressLint("NewApi")
public class ShapeMainActivity extends android.support.v7.app.AppCompatActivity
implements View.OnClickListener {
	/**
	 * Each panel method begins a new transaction and overwrites this field. A committed
	 * transaction is never reused.
	 */
	private FragmentTransaction transaction;
	ModeSwitcher modeSwitcher;
	ShapeEditor editor;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().hide();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shapeactivity_shapemain);
		try{
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.full));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);

		}catch (Exception e) {
		}
		if (supportsOpenGLES2()) {
			// The bottom panel container starts hidden. Clicks on the top container go to onClick,
			// which does nothing.
			findViewById(R.id.bottomPanelFragmentContainer)
			.setVisibility(View.GONE);

			findViewById(R.id.topPanelFragmentContainer).setOnClickListener(
					this);
			modeSwitcher = new ModeSwitcher(this);
			FragmentRegistry.init(this);
			editor = new ShapeEditor(this);
			if (getIntent() != null) {
				// The runnable receives the same Handler it is posted on, and it runs on the main
				// thread 1000 ms after onCreate.
				Handler handler = new Handler();
				DelayedStartRunnable startRunnable = new DelayedStartRunnable(
						this, handler);
				handler.postDelayed(startRunnable, 1000L);
			}
		} else {
			finish();
		}
	}

	/**
	 * The result is rounded half up. For example, 10 dp at density 2.0 gives 10 * 2.0 + 0.5 =
	 * 20.5, which truncates to 20, and 10.3 dp gives 21.1, which becomes 21.
	 */
	public int dpToPx(float dp) {
		return (int) (dp * getApplicationContext().getResources()
				.getDisplayMetrics().density + 0.5F);
	}

	public void addFragment(int id, Fragment fragment) {
		this.transaction = getFragmentManager().beginTransaction();
		this.transaction.add(id, fragment);
		this.transaction.commit();
	}

	/**
	 * The optional top panel and the bottom panel are committed in one transaction, so both appear
	 * together with the same fade animations.
	 */
	public void showPanel(ModeFragment panel) {
		this.transaction = getFragmentManager().beginTransaction();
		this.transaction.setCustomAnimations(R.animator.fade_in,
				R.animator.fade_out);
		Fragment topPanel;
		if (panel.getTopPanel() != null) {
			topPanel = panel.getTopPanel();
			this.transaction.add(R.id.topPanelFragmentContainer, topPanel);
		}
		this.transaction.add(R.id.bottomPanelFragmentContainer, panel);
		this.transaction.commit();
	}

	/**
	 * This mirrors showPanel. It expects the panel, and any top panel it returns, to have been
	 * added earlier through showPanel.
	 */
	public void removePanel(ModeFragment panel) {
		this.transaction = getFragmentManager().beginTransaction();
		this.transaction.setCustomAnimations(R.animator.fade_in,
				R.animator.fade_out);
		Fragment topPanel;
		if (panel.getTopPanel() != null) {
			topPanel = panel.getTopPanel();
			this.transaction.remove(topPanel);
		}
		this.transaction.remove(panel);
		this.transaction.commit();
	}

	public ShapeEditor getEditor() {
		return editor;
	}

	public ModeSwitcher getModeSwitcher() {
		return modeSwitcher;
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

	@Override
	protected void onPause() {
		super.onPause();
		// editor is null when onCreate finished early on an unsupported device. Asking to preserve
		// the EGL context before pausing lets GL resources survive the pause where the device
		// allows it.
		if (editor != null){
			editor.glView.setPreserveEGLContextOnPause(true);
			editor.glView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (editor != null)
			editor.glView.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 131072 is 0x20000, OpenGL ES 2.0
	private boolean supportsOpenGLES2() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// The comparison uses greater-or-equal, so ES 3.x devices, which report larger values,
		// also pass.
		return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 131072;
	}

	@Override
	public void onClick(View view) {

	}
}
