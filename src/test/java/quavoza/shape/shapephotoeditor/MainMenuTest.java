/*
 * Drives the main menu's gallery and camera buttons through Robolectric and checks the bitmap the
 * crop screen then shows. Each test taps a button and answers the for-result request as the other
 * app would. It then opens ShapeMyCropActivity from the Intent the menu started and compares the
 * crop view's bitmap size as a "WxH" string. Pictures are real PNG or JPEG files, and camera ones
 * carry an EXIF orientation. The MediaRows provider, registered under the "media" authority,
 * supplies gallery orientations and records the camera file it is asked to scan. AppState is
 * shared with the app: currentImageUri is cleared before each test, and the camera reads
 * AppState.tempFile.
 */
package quavoza.shape.shapephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shape.classes.AppState;

/** Gallery pick, camera and crop, from the main menu, on a 320x480 px screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
public class MainMenuTest {

	/**
	 * Built fresh before each test, after the provider is registered.
	 */
	private MainMainActivity menu;
	/**
	 * Tests set its orientation before a pick and read the path it scanned after a shot.
	 */
	private SaveAndCreationsTest.MediaRows mediaStore;

	@Before
	public void openMenu() {
		// Cleared so an image URI left in AppState by an earlier test cannot reach this one.
		AppState.currentImageUri = null;
		// Registered before the activity is built, so any media-store call the menu makes at start
		// already reaches MediaRows.
		mediaStore = Robolectric.setupContentProvider(SaveAndCreationsTest.MediaRows.class, "media");
		menu = Robolectric.buildActivity(MainMainActivity.class).setup().get();
	}

	/** Writes a w x h picture, as a gallery or a camera app would; a camera adds its EXIF turn. */
	private static File picture(File file, int w, int h, Bitmap.CompressFormat format, int exifOrientation)
			throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The bitmap is blank and only its size matters to the checks; the quality of 90
			// affects JPEG only, since PNG is lossless.
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(format, 90, out);
		}
		// Zero writes no EXIF tag, which is how the gallery PNGs are made. The tag is added only
		// after the stream is closed, because ExifInterface rewrites the finished file.
		if (exifOrientation != 0) {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
			exif.saveAttributes();
		}
		return file;
	}

	private File galleryPicture(String name, int w, int h) throws IOException {
		return picture(new File(menu.getCacheDir(), name), w, h, Bitmap.CompressFormat.PNG, 0);
	}

	/** Opens the screen that the activity started last, from the Intent it fired. */
	static <T extends Activity> T open(Activity from, Class<T> next) {
		// getNextStartedActivity consumes the Intent, so this must follow the action that started
		// the screen and can read each start only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		// Building from the fired Intent hands the next screen the same data and extras the app
		// passed.
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	/** Taps a menu button and answers the request it fires as the other app would. */
	private ShapeMyCropActivity pickWith(int button, String action, int requestCode, Intent data) {
		menu.findViewById(button).performClick();
		// The click must come first, since it queues the request read here.
		ShadowActivity.IntentForResult asked = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(action, asked.intent.getAction());
		assertEquals(requestCode, asked.requestCode);
		// The camera's answer carries null data, so the shot reaches the menu only as the file
		// already written to AppState.tempFile.
		shadowOf(menu).receiveResult(asked.intent, Activity.RESULT_OK, data);
		return open(menu, ShapeMyCropActivity.class);
	}

	private ShapeMyCropActivity pick(Uri picked) {
		// The gallery uses request code 1 and the camera request code 2; the gallery's answer
		// carries the picked URI as its data.
		return pickWith(R.id.ivgallery, Intent.ACTION_PICK, 1, new Intent().setData(picked));
	}

	private ShapeMyCropActivity shoot() {
		return pickWith(R.id.ivcamera, MediaStore.ACTION_IMAGE_CAPTURE, 2, null);
	}

	private static void assertShown(int w, int h, ShapeMyCropActivity crop) {
		// The image view id comes from the cropper library's own resources, inside the crop view.
		ImageView image = crop.cropImageView.findViewById(com.edmodo.cropper.R.id.ImageView_image);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(w + "x" + h, shown.getWidth() + "x" + shown.getHeight());
	}

	/** The crop view's own count of the degrees it turned its picture by. */
	private static int turnedBy(ShapeMyCropActivity crop) {
		// Read from the state Bundle the crop view saves, under the "DEGREES_ROTATED" key.
		return ((Bundle) crop.cropImageView.onSaveInstanceState()).getInt("DEGREES_ROTATED");
	}

	/** The picked picture opens the crop screen, sampled down to about the screen height. */
	@Test
	public void galleryPickOpensCropScaledToScreen() throws IOException {
		// On the 320x480 px screen, 1200x900 shows as 600x450, which is the picture halved once.
		ShapeMyCropActivity crop = pick(Uri.fromFile(galleryPicture("big.png", 1200, 900)));
		assertShown(600, 450, crop);
	}

	/** The camera gets AppState.tempFile (through the media store); the shot's EXIF turn of 90 shows. */
	@Test
	public void cameraShotOpensCropTurnedByExif() throws IOException {
		// The file must exist before shoot(), because the result brings no data. An 800x600 shot
		// with ROTATE_90 shows as 600x800: it is turned but not sampled.
		picture(AppState.tempFile, 800, 600, Bitmap.CompressFormat.JPEG, ExifInterface.ORIENTATION_ROTATE_90);
		ShapeMyCropActivity crop = shoot();
		// The path MediaRows.call received as its arg is the camera file.
		assertEquals(AppState.tempFile.getAbsolutePath(), mediaStore.scanned);
		assertShown(600, 800, crop);
	}

	/** A picked picture that cannot be read closes the crop screen with a word, not a blank crop. */
	@Test
	public void unreadablePickClosesTheCropScreen() {
		// gone.png is never written, so the pick cannot be decoded.
		ShapeMyCropActivity crop = pick(Uri.fromFile(new File(menu.getCacheDir(), "gone.png")));
		assertTrue(crop.isFinishing());
		assertEquals("Unable to open the picture", ShadowToast.getTextOfLatestToast());
	}

	/** Left and right turn the picture; crop hands a square on to the editor and closes. */
	@Test
	public void cropTurnsAndHandsSquareToEditor() throws IOException {
		// At 300x200 the picture fits the screen and shows unsampled.
		ShapeMyCropActivity crop = pick(Uri.fromFile(galleryPicture("small.png", 300, 200)));
		assertShown(300, 200, crop);
		// Left turns it by -90, so 300x200 shows as 200x300. One right tap returns it to 0 and a
		// second gives +90.
		crop.findViewById(R.id.Button_left).performClick();
		assertShown(200, 300, crop);
		assertEquals(-90, turnedBy(crop));
		crop.findViewById(R.id.Button_right).performClick();
		assertShown(300, 200, crop);
		crop.findViewById(R.id.Button_right).performClick();
		assertEquals(90, turnedBy(crop));
		// Runs pending main-looper work, such as layout, before crop reads the crop window.
		shadowOf(Looper.getMainLooper()).idle();
		crop.findViewById(R.id.Button_crop).performClick();
		Bitmap square = AppState.sourceBitmap;
		// The delta of 1 lets the sides differ by one pixel.
		assertEquals(square.getWidth(), square.getHeight(), 1);
		// After the last turn the picture is 200 wide, so the square's side is at most 200; above
		// 100 shows the crop is not a sliver.
		assertTrue(square.getWidth() > 100 && square.getWidth() <= 200);
		// The editor's cropped bitmap has the same side as the source square.
		assertEquals(square.getWidth(), AppState.croppedBitmap.getWidth());
		assertEquals(ShapeEditImageActivity.class.getName(),
				shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(crop.isFinishing());
	}

	/** A camera shot is halved while both sides stay twice the screen's; EXIF "normal" keeps it. */
	@Test
	public void bigCameraShotIsHalvedWhileTwiceTheScreen() throws IOException {
		// 2000x1500 shows as 1000x750, halved once. NORMAL is non-zero, so an EXIF tag is written,
		// yet it gives no turn.
		picture(AppState.tempFile, 2000, 1500, Bitmap.CompressFormat.JPEG, ExifInterface.ORIENTATION_NORMAL);
		assertShown(1000, 750, shoot());
	}

	/** A gallery row whose media-store orientation is 90 shows turned, scaled by its turned size. */
	@Test
	public void galleryOrientationRowTurnsThePick() throws IOException {
		// The bytes of a real 300x1000 PNG are served by the content resolver for the row URI
		// below.
		byte[] png = Files.readAllBytes(galleryPicture("row.png", 300, 1000).toPath());
		Uri row = Uri.parse("content://media/external/images/media/7");
		// MediaRows.query answers every orientation query with this value, so the picked row
		// reports 90.
		mediaStore.orientation = 90;
		shadowOf(menu.getContentResolver()).registerInputStreamSupplier(row, () -> new ByteArrayInputStream(png));
		// Turned by 90, 300x1000 becomes 1000x300, which shows halved as 500x150.
		assertShown(500, 150, pick(row));
	}
}
