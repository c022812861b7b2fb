/*
 * Walks the app screen by screen from its launch intent. Each pass builds the activity named by
 * the last started intent and answers any permission request by granting everything asked. It then
 * saves a picture of the screen, moves the main looper five seconds on and takes the next started
 * intent. The walk stops when a screen starts nothing, and the list of simple class names reached
 * must then be exactly splash then main menu.
 */
package quavoza.shape.shapephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start of the app (README: "Start"): launches the manifest's launcher activity on a device
 * that reports OpenGL ES 2.0, plays the user's part (grants what is asked, lets the splash time
 * pass) and writes a PNG of each screen it reaches to target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConfigurationInfo gl = new ConfigurationInfo();
		// reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower
		// 16, so 0x20000 reads as 2.0.
		gl.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		List<String> reached = new ArrayList<>();
		while (intent != null) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			String name = screen.getClass().getSimpleName();
			reached.add(name);
			ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
			if (asked != null) {
				shadowOf(screen).getNextStartedActivity(); // the system's permission screen
				// The grant goes to the shadow application as well, so later permission checks by
				// the screen pass, not only this one callback.
				shadowOf(app).grantPermissions(asked.requestedPermissions);
				int[] granted = new int[asked.requestedPermissions.length];
				Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
				screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
			}
			shoot(screen, reached.size() + "-" + name);
			// Five seconds covers the splash's 4 s delay, so its next screen has been started by
			// the time the intent is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			// This is null when the screen started nothing, which ends the loop; a screen that
			// keeps starting itself would keep it going.
			intent = shadowOf(screen).getNextStartedActivity();
		}
		System.out.println("Screens reached: " + reached + " (PNGs in target/screens/)");
		assertEquals(Arrays.asList("ShapeSplashActivity", "MainMainActivity"), reached);
	}

	private static void shoot(Activity screen, String name) throws Exception {
		// Idling first runs posted layout work, so the decor view has a size; a width or height of
		// 0 would make createBitmap throw.
		shadowOf(Looper.getMainLooper()).idle();
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Files are named by visit order and class, e.g. "1-ShapeSplashActivity.png", so a rerun
		// overwrites them.
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
