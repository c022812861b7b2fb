/*
 * Opens the main menu's privacy popup and follows each item in turn: the policy screen (offline),
 * tell-a-friend and rate-us. A second test shows the toast given when no app can take the rating
 * link. choose() opens the popup each time, because a tap on an item closes it. The Intents each
 * item starts are read back, one per choice, from the menu's shadow.
 */
package quavoza.shape.shapephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.ListView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The privacy menu of the main menu. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

	/**
	 * Built fresh before each test.
	 */
	private MainMainActivity menu;

	@Before
	public void openMenu() {
		menu = Robolectric.buildActivity(MainMainActivity.class).setup().get();
	}

	/** Taps the privacy button, then the popup menu's item with that id. */
	private void choose(int itemId) {
		menu.findViewById(R.id.ivprivacy).performClick();
		// Robolectric records the latest PopupWindow, and the popup menu's content view is the
		// list of its items.
		ListView items = (ListView) shadowOf(menu.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			// Items are matched by id, not position, so the item order in the menu does not
			// matter.
			if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
				// The position i is also passed as the row id.
				items.performItemClick(null, i, i);
				return;
			}
		}
		// Reached only when no item in the list has that id.
		fail("no menu item " + itemId);
	}

	/** Offline, the policy screen shows the bundled page and asks to connect; then tell a friend, rate us. */
	@Test
	public void privacyMenuOpensPolicyTellsAFriendAndRates() throws IOException {
		// A null active network leaves the app with no connection, which is why the bundled page
		// loads and the toast asks to connect.
		shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		choose(R.id.privacy);
		ShapePrivacyPolicyActivity policy = MainMenuTest.open(menu, ShapePrivacyPolicyActivity.class);
		assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(policy.webView).getLastLoadedUrl());
		// Opening the asset throws IOException if the bundled page is absent, failing the test.
		policy.getAssets().open("Privacypolicy.html").close();
		assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
		policy.findViewById(R.id.fback).performClick();
		assertTrue(policy.isFinishing());

		choose(R.id.tellfriend);
		// Tell-a-friend starts a chooser, and the share itself is the chooser's EXTRA_INTENT.
		Intent send = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The share text is the tellafriend string followed directly by the package name.
		assertEquals(menu.getString(R.string.tellafriend) + menu.getPackageName(),
				send.getStringExtra(Intent.EXTRA_TEXT));

		choose(R.id.rateus);
		assertEquals(Uri.parse("market://details?id=" + menu.getPackageName()),
				shadowOf(menu).getNextStartedActivity().getData());
	}

	/** With no store to take the rating link, a toast says so. */
	@Test
	public void rateUsWithoutStoreToasts() {
		// With checkActivities on, starting an Intent that nothing resolves throws
		// ActivityNotFoundException, as on a device without a store app.
		shadowOf(menu.getApplication()).checkActivities(true);
		choose(R.id.rateus);
		assertEquals("Playstore is Not Installed...!", ShadowToast.getTextOfLatestToast());
	}
}
