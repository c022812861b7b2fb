/*
 * Drives ShapeSplashActivity under Robolectric and answers its permission request in code.
 * startAndAnswer builds the activity through setup() and checks the one request it made: code 201
 * and exactly the three permissions in ASKED, in that order. It then drops the intent for the
 * system screen and passes the given results, which line up with ASKED by index, to
 * onRequestPermissionsResult. The tests then move the main looper's clock forward and read what
 * the splash started.
 */
package quavoza.shape.shapephotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The splash asks for storage and camera, then opens the main menu after 4 s, or closes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private static final String[] ASKED = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };

	private ShapeSplashActivity startAndAnswer(int... results) {
		ShapeSplashActivity splash = Robolectric.buildActivity(ShapeSplashActivity.class).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		assertEquals(201, request.requestCode);
		assertArrayEquals(ASKED, request.requestedPermissions);
		// Popping this intent matters, because otherwise the peekNextStartedActivity checks below
		// would find it instead of null.
		shadowOf(splash).getNextStartedActivity(); // the system's permission screen
		splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		return splash;
	}

	@Test
	public void grantedOpensMainMenuAfterFourSeconds() {
		ShapeSplashActivity splash = startAndAnswer(PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
		// 3999 ms and then 1 ms more pins the delay at exactly 4000 ms: nothing has started one
		// millisecond early, and the start comes on the boundary.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void refusedShowsToastAndCloses() {
		ShapeSplashActivity splash = startAndAnswer(PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
		assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		// Five seconds is past the 4 s delay, so a start still queued after a refusal would show
		// up here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(splash).peekNextStartedActivity());
	}

	@Test
	public void cameraAlreadyGrantedStillAsksForStorage() {
		// With CAMERA already granted, startAndAnswer still asserts that all three permissions
		// were asked for, so the request is not cut down to the missing ones.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		startAndAnswer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED);
	}
}
