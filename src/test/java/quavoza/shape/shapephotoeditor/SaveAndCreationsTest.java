/*
 * Saves the editor's picture from the save screen and follows it into my creations. The saved
 * files are checked on disk and as rows in the MediaRows provider, which also serves MainMenuTest.
 * onSaveScreenTap records the size the save screen shows. assertSavedPng and the viewer check then
 * expect that size, so it must run before them. AsyncTask work runs inline, and the main looper is
 * idled after each tap, so every click has finished its writes when the next line runs.
 * GraphicsMode NATIVE gives real PNG encoding and decoding, so the file bytes and bounds are real.
 */
package quavoza.shape.shapephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import shape.classes.AppState;

/** Save and share, and my creations: the grid, the viewer, its share and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndCreationsTest {

	/**
	 * The provider registered under "media"; the tests read the _data paths it holds.
	 */
	private MediaRows mediaStore;
	/**
	 * The folder the app saves into: app_name under external storage.
	 */
	private File folder;
	/**
	 * The size of the save screen's image view from the latest onSaveScreenTap; each call
	 * overwrites it.
	 */
	private int savedWidth, savedHeight;

	@Before
	public void setUp() {
		// Runs AsyncTask background work at once on the calling thread, so a save has written its
		// file before the click returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		mediaStore = Robolectric.setupContentProvider(MediaRows.class, "media");
		folder = new File(Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}

	/** Opens the save screen on the picture that the editor left, and taps one of its buttons. */
	private ShapeSaveImageActivity onSaveScreenTap(int button) {
		// The save screen shows AppState.sourceBitmap, here a 640x480 picture.
		AppState.sourceBitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		ShapeSaveImageActivity screen = Robolectric.buildActivity(ShapeSaveImageActivity.class).setup().get();
		// Idling lets layout run and gives the image view its size; before that, getWidth returns
		// 0.
		shadowOf(Looper.getMainLooper()).idle();
		savedWidth = screen.savedImageView.getWidth();
		savedHeight = screen.savedImageView.getHeight();
		assertTrue(savedWidth > 0 && savedHeight > 0);
		screen.findViewById(button).performClick();
		// Lets any work posted by the button, such as a toast or an activity start, run before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** The picture as shown on the save screen is what is written. */
	private void assertSavedPng(File file) throws IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// decoded.
		BitmapFactory.decodeFile(file.getPath(), bounds);
		assertEquals(savedWidth + "x" + savedHeight, bounds.outWidth + "x" + bounds.outHeight);
		try (FileInputStream in = new FileInputStream(file)) {
			// These are the first four bytes of the PNG signature. ISO-8859-1 maps each byte to
			// one char, so 0x89 compares exactly.
			assertEquals("\u0089PNG", new String(in.readNBytes(4), StandardCharsets.ISO_8859_1));
		}
	}

	private static Intent shared(android.app.Activity from) {
		Intent chooser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share Intent is wrapped in the chooser's EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private List<String> savedPaths() {
		List<String> paths = new ArrayList<>();
		// listFiles returns null for a missing folder, so this is only called after something has
		// been saved.
		for (File f : folder.listFiles()) {
			paths.add(f.getAbsolutePath());
		}
		return paths;
	}

	/** Two saves give two Image-N.png files in the media store, then share offers a PNG. */
	@Test
	public void saveTwiceWritesTwoPngsAndShareOffersOne() throws IOException {
		// Each pass opens a new save screen; the first save also creates the folder.
		for (int i = 0; i < 2; i++) {
			assertTrue(onSaveScreenTap(R.id.save).isFinishing());
			assertEquals("Image Successfully Saved In Shape Photo Editor..!", ShadowToast.getTextOfLatestToast());
		}
		List<String> saved = savedPaths();
		assertEquals(2, saved.size());
		for (String path : saved) {
			// The name must be "Image-", one to four digits, then ".png".
			assertTrue(path, new File(path).getName().matches("Image-\\d{1,4}\\.png"));
			assertSavedPng(new File(path));
		}
		// TreeSets compare without order; every saved file must have exactly one media-store row.
		assertEquals(new TreeSet<>(saved), new TreeSet<>(mediaStore.paths));

		Intent send = shared(onSaveScreenTap(R.id.share));
		assertEquals("image/png", send.getType());
		// EXTRA_STREAM is a file URI, and its path is a PNG of the shown size.
		assertSavedPng(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
	}

	/** A new save never replaces an earlier one, even when only one Image-N name is left. */
	@Test
	public void saveKeepsEveryEarlierImage() throws IOException {
		folder.mkdirs();
		// Creates Image-0 to Image-9998, 9999 empty files, so of the four-digit names only
		// Image-9999 is free.
		for (int n = 0; n < 9999; n++) {
			new File(folder, "Image-" + n + ".png").createNewFile();
		}
		onSaveScreenTap(R.id.save);
		// The new save lands in the one free name and no earlier file is overwritten.
		assertSavedPng(new File(folder, "Image-9999.png"));
	}

	/** My creations lists the saved files; a tap opens that one, which shares and deletes just it. */
	@Test
	public void creationsOpenShareAndDeleteTheTappedImage() {
		onSaveScreenTap(R.id.save);
		onSaveScreenTap(R.id.save);
		MainMainActivity menu = Robolectric.buildActivity(MainMainActivity.class).setup().get();
		menu.findViewById(R.id.ivmc).performClick();
		ShapeSave_Images_ShowActivity creations = MainMenuTest.open(menu, ShapeSave_Images_ShowActivity.class);
		// Advances the clock 100 ms so the grid's delayed loading runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		GridView grid = creations.gridView;
		// Grid items are file paths as strings, and their order is not assumed.
		List<String> listed = Arrays.asList((String) grid.getAdapter().getItem(0), (String) grid.getAdapter().getItem(1));
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(new TreeSet<>(savedPaths()), new TreeSet<>(listed));
		Bitmap thumb = ((BitmapDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.grid_item)).getDrawable()).getBitmap();
		// The grid shows thumbnails 128 pixels wide.
		assertEquals(128, thumb.getWidth());

		// Tapping position 1 closes creations and opens the viewer on listed.get(1).
		grid.performItemClick(null, 1, 1);
		assertTrue(creations.isFinishing());
		ShapeImage_Activity viewer = MainMenuTest.open(creations, ShapeImage_Activity.class);
		Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.displayimage)).getDrawable()).getBitmap();
		assertEquals(savedWidth + "x" + savedHeight, shown.getWidth() + "x" + shown.getHeight());
		viewer.findViewById(R.id.btn_share).performClick();
		// Share offers the file URI of the tapped path, not the other file.
		assertEquals(Uri.fromFile(new File(listed.get(1))), shared(viewer).getParcelableExtra(Intent.EXTRA_STREAM));

		viewer.findViewById(R.id.btn_delete).performClick();
		assertTrue(viewer.isFinishing());
		// After the delete, only listed.get(0) is left, both on disk and among the media-store
		// rows.
		assertEquals(listed.subList(0, 1), savedPaths());
		assertEquals(listed.subList(0, 1), mediaStore.paths);
	}

	/** With nothing saved yet, my creations makes the folder and shows an empty grid. */
	@Test
	public void creationsMakesTheFolderAndShowsAnEmptyGrid() {
		// This is a precondition: nothing has been saved yet in this test's storage.
		assertFalse(folder.exists());
		ShapeSave_Images_ShowActivity creations = Robolectric.buildActivity(ShapeSave_Images_ShowActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(folder.isDirectory());
		assertEquals(0, creations.gridView.getAdapter().getCount());
	}

	/** The media store: its file rows by _data path, the orientation it reports, the file it scanned. */
	public static class MediaRows extends ContentProvider {
		/**
		 * _data paths in insert order; delete removes the first path equal to its arg.
		 */
		final List<String> paths = new ArrayList<>();
		/**
		 * Returned for every orientation query; it is zero unless a test sets it.
		 */
		int orientation;
		/**
		 * The arg of the last call() made, whatever its method.
		 */
		String scanned;

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Only inserts into the external images table are accepted.
			assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uri);
			paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
			// The row id is the row count after the insert (1, 2, ...); after a delete, ids can
			// repeat.
			return ContentUris.withAppendedId(uri, paths.size());
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			// The URI and where clause are compared as one string. Only the external files table
			// filtered by "_data=?" passes, and args[0] is the path.
			assertEquals(MediaStore.Files.getContentUri("external") + " _data=?", uri + " " + where);
			// Returns 1 when the path was listed and 0 when it was not.
			return paths.remove(args[0]) ? 1 : 0;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// Only the orientation column is answered. Any URI or filter gets the same single row.
			assertEquals(MediaStore.Images.ImageColumns.ORIENTATION, columns[0]);
			MatrixCursor rows = new MatrixCursor(columns);
			rows.addRow(new Object[] { orientation });
			return rows;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Records the arg and returns a files-table URI with id 99 under EXTRA_STREAM,
			// whatever the method.
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), 99));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}
}
