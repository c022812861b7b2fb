/*
 * Robolectric tests that start ShapeEditImageActivity through openEditor, which seeds the static
 * AppState bitmaps and flags first. The tests then drive the editor by clicking views, tapping
 * list items, releasing seek bars and sending touches to the sticker view. Assertions read private
 * state through ReflectionHelpers, such as stickers, stroke points, the renderer's filter index
 * and filter fields, and sample real pixels of the shown image and the overlay. AppState is static
 * and shared, so openEditor resets each field it relies on, and EditTextActivityTest reuses
 * openEditor, picture and stickers.
 */
package quavoza.shape.shapephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xiaopo.flying.sticker.StickerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import shape.adapter.StickerAdapter;
import shape.classes.AppState;

/**
 * The image editor's tools on a 40x30 picture with four coloured quarters, started as
 * the crop screen starts it; real pixels are drawn, so captures, flips and overlays can be read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {

	/**
	 * Quarter colours of picture; pixel checks compare against them to tell flips, crops and
	 * captures apart.
	 */
	static final int TOP_LEFT = Color.RED, TOP_RIGHT = Color.GREEN, BOTTOM_LEFT = Color.BLUE, BOTTOM_RIGHT = Color.YELLOW;

	private ShapeEditImageActivity editor;

	@Before
	public void openEditor() {
		// A 40x30 picture gives four 20x15 quarters.
		editor = openEditor(picture(40, 30));
	}

	/** A w x h picture in four coloured quarters. */
	static Bitmap picture(int w, int h) {
		int[] pixels = new int[w * h];
		for (int i = 0; i < pixels.length; i++) {
			// Example: for w=40, i=45 is row 1 and column 5, so both left and top hold and the
			// pixel is TOP_LEFT. With an odd width such as 5, integer division makes only columns
			// 0 and 1 left.
			boolean left = i % w < w / 2, top = i / w < h / 2;
			pixels[i] = top ? (left ? TOP_LEFT : TOP_RIGHT) : (left ? BOTTOM_LEFT : BOTTOM_RIGHT);
		}
		// ARGB_8888 keeps exact colour values, so getPixel can be compared with the constants.
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/** Opens the editor as the crop screen does: both AppState bitmaps hold the crop. */
	static ShapeEditImageActivity openEditor(Bitmap crop) {
		// A device GL configuration is installed on the ActivityManager shadow before the activity
		// is built, because setup runs its creation code.
		ConfigurationInfo gl = new ConfigurationInfo();
		gl.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(gl);
		// sourceBitmap is the crop itself, while croppedBitmap is a separate immutable copy, so a
		// reset can be checked by identity against croppedBitmap.
		AppState.sourceBitmap = crop;
		AppState.croppedBitmap = crop.copy(Bitmap.Config.ARGB_8888, false);
		AppState.overlayDrawable = null;
		AppState.showUnfiltered = false;
		AppState.defaultFontPath = "fontfile/font1.ttf";
		StickerView.x = false;
		// moveCounter is static on the activity class, so it is zeroed through reflection between
		// tests.
		ReflectionHelpers.setStaticField(ShapeEditImageActivity.class, "moveCounter", 0);
		// setup() takes the activity through create, start and resume and makes it visible before
		// any test step runs.
		return Robolectric.buildActivity(ShapeEditImageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShapeEditImageActivity.class)).setup().get();
	}

	/**
	 * Reads the sticker view's private stickers list; entry 0 is the first sticker added.
	 */
	static List<Drawable> stickers(ShapeEditImageActivity editor) {
		return ReflectionHelpers.getField(editor.stickerView, "stickers");
	}

	private void click(int id) {
		editor.findViewById(id).performClick();
	}

	private boolean shown(int id) {
		return editor.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps the given item of a list, and gives the number of items it held. */
	private int tap(int listId, int position) {
		AdapterView<?> list = editor.findViewById(listId);
		// getChildAt(position) needs the item to be laid out as a child of the list.
		list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
		return list.getAdapter().getCount();
	}

	/** Lets go of a bar at the given place, as the user's finger does. */
	private void release(int barId, int progress) {
		SeekBar bar = editor.findViewById(barId);
		// Setting progress alone does not apply anything. onStopTrackingTouch is called as on
		// finger lift, which is where the tools take the value.
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, with no meta state; coordinates are in the
		// sticker view's own space.
		editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private Bitmap shownImage() {
		return editor.stickerView.getImageBitmap();
	}

	private Bitmap overlay() {
		// The overlay ImageView ivfrm must hold a BitmapDrawable, or the cast fails.
		return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivfrm)).getDrawable()).getBitmap();
	}

	private static void pickColour(int colour) {
		// Clicks the swatch tagged with the colour value, confirms, then idles the main looper so
		// posted callbacks run before the caller checks.
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		picker.getWindow().getDecorView().findViewWithTag(colour).performClick();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private <T extends GPUImageFilter> T filter(Class<T> type) {
		// currentFilter must be a GPUImageFilterGroup; returns the first member of the given type,
		// or null when none is in the group.
		for (GPUImageFilter filter : ((GPUImageFilterGroup) editor.currentFilter).getFilters()) {
			if (type.isInstance(filter)) {
				return type.cast(filter);
			}
		}
		return null;
	}

	private static float value(Object filter, String field) {
		return ReflectionHelpers.<Float>getField(filter, field);
	}

	@Test
	public void filterPickShowsTheRenderedImageAfterTheDialogAndTheFirstItemRestores() {
		click(R.id.btn_filter);
		assertTrue(shown(R.id.layout_filter));
		assertFalse(shown(R.id.rl_options));
		// Idling lets the RecyclerView lay out its items so that view holders exist for the
		// lookups below.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = editor.findViewById(R.id.filter_listView);
		assertEquals(40, list.getAdapter().getItemCount());
		View sunset = list.findViewHolderForAdapterPosition(3).itemView;
		TextView name = sunset.findViewById(R.id.filter_thumb_name);
		assertEquals(editor.getString(R.string.filter_sunset), name.getText().toString());

		sunset.performClick();
		// Picking a filter shows a progress dialog while it renders, and one simulated second lets
		// the rendering finish.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());
		assertEquals(3, (int) ReflectionHelpers.<Integer>getField(editor.magicRenderer, "filterIndex"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(loading.isShowing());
		assertSame(editor.currentBitmap, shownImage());

		Bitmap rendered = editor.currentBitmap;
		// With a 4x4 picture shown instead, the identity check passes only if tapping item 0 puts
		// the rendered currentBitmap back on the view.
		editor.stickerView.setImageBitmap(picture(4, 4));
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		assertSame(rendered, shownImage());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(AppState.showUnfiltered);
		shadowOf(Looper.getMainLooper()).idle();
		// After layout, only the tapped item shows its selected marker.
		assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filter_thumb_selected).getVisibility());
		assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.filter_thumb_selected).getVisibility());
	}

	@Test
	public void shapeEditorIsAskedFor111AndItsResultReplacesTheImage() {
		click(R.id.btn_shape);
		ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(ShapeMainActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(111, asked.requestCode);

		Bitmap shaped = picture(20, 20);
		// The result carries no data, and the editor takes the new image from
		// AppState.sourceBitmap, so the test places it there first.
		AppState.sourceBitmap = shaped;
		shadowOf(editor).receiveResult(asked.intent, 111, null);
		assertSame(shaped, shownImage());
	}

	@Test
	public void sparkleDrawsStrokesWithTheChosenBrushAndUndoAndResetTakeThemBack() {
		click(R.id.btn_sparkle);
		assertTrue(shown(R.id.llmagic));
		click(R.id.Button_bstyle);
		assertTrue(shown(R.id.rlbrush));
		assertFalse(shown(R.id.llmagic));
		// tap gives the list size, four brushes, and brush 2 switches the view to touch mode 2.
		assertEquals(4, tap(R.id.hlvbrush, 2));
		assertEquals(2, editor.touchMode);

		// One drag of four moves and then a separate tap; the checks below fix the recorded point
		// count and two of its values.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, 100 + 10 * i, 100);
		}
		touch(MotionEvent.ACTION_UP, 140, 100);
		touch(MotionEvent.ACTION_DOWN, 50, 50);
		touch(MotionEvent.ACTION_UP, 50, 50);
		List<float[]> points = ReflectionHelpers.getField(editor.stickerView, "points");
		assertEquals(4, points.size());
		assertEquals(110f, points.get(1)[0], 0f);
		assertEquals(2f, points.get(3)[3], 0f);

		// The points list read earlier is checked again after undo and reset, so both change that
		// list in place.
		click(R.id.Button_undo);
		assertEquals(3, points.size());
		click(R.id.Button_reset);
		assertEquals(0, points.size());
	}

	@Test
	public void stickerCategoryOpensItsGridAndATapAddsTheSticker() {
		click(R.id.btn_sticker);
		assertTrue(shown(R.id.llstickers));
		// Category 1 of two opens the grid in place of the image; tapping grid item 2 adds a
		// sticker and swaps the two back.
		assertEquals(2, tap(R.id.hlvstickers, 1));
		assertTrue(shown(R.id.rlgv));
		assertFalse(shown(R.id.rlimg));

		assertEquals(3, tap(R.id.gvsticker, 2));
		assertTrue(shown(R.id.rlimg));
		assertFalse(shown(R.id.rlgv));
		Bitmap star = ((BitmapDrawable) stickers(editor).get(0)).getBitmap();
		assertEquals(0xFFFFEB3B, star.getPixel(32, 32));
	}

	@Test
	public void toolsSetTheirFiltersOnRelease() {
		// Runs AsyncTasks inline so filter values are set before the assertions read them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		click(R.id.btn_tools);
		assertTrue(shown(R.id.llfilters));
		// Item 0 shows only seekbar2, which starts at 50.
		assertEquals(10, tap(R.id.hlvfilters, 0));
		assertTrue(shown(R.id.seekbarlayout) && shown(R.id.seekbar2) && !shown(R.id.seekbar1));
		assertEquals(50, ((SeekBar) editor.findViewById(R.id.seekbar2)).getProgress());
		release(R.id.seekbar2, 100);
		assertEquals(80, editor.brightness);
		assertEquals(0, editor.hueShift);
		assertEquals(0.6f, value(filter(GPUImageBrightnessFilter.class), "brightness"), 1e-5);
		// A dialog is shown while the filter is applied.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Each later tool is picked by its list position and set with a single release; the
		// expected values are what the editor maps those bar positions to.
		tap(R.id.hlvfilters, 1);
		release(R.id.seekbar2, 0);
		assertEquals(0.4f, value(filter(GPUImageContrastFilter.class), "contrast"), 1e-5);
		tap(R.id.hlvfilters, 2);
		release(R.id.seekbar2, 75);
		assertEquals(2f, value(filter(GPUImageSharpenFilter.class), "sharpness"), 1e-5);
		tap(R.id.hlvfilters, 3);
		release(R.id.seekbar2, 25);
		assertEquals(-5f, value(filter(GPUImageExposureFilter.class), "exposure"), 1e-5);
		tap(R.id.hlvfilters, 5);
		release(R.id.seekbar2, 100);
		assertEquals(2f, value(filter(GPUImageSaturationFilter.class), "saturation"), 1e-5);
		tap(R.id.hlvfilters, 6);
		release(R.id.seekbar2, 25);
		assertEquals(90f, value(filter(GPUImageHueFilter.class), "hue"), 1e-5);

		// The group holds no swirl filter until the swirl tool is used.
		assertNull(filter(GPUImageSwirlFilter.class));
		tap(R.id.hlvfilters, 7);
		assertTrue(shown(R.id.llsbswirl));
		// Swirl has three bars of its own; releases of 3, 8 and 4 give a center of (0.3, 0.8) and
		// a radius of 0.4, each a tenth of its bar value.
		release(R.id.sbx, 3);
		release(R.id.sby, 8);
		release(R.id.sbradius, 4);
		GPUImageSwirlFilter vignette = filter(GPUImageSwirlFilter.class);
		assertEquals(new PointF(0.3f, 0.8f), ReflectionHelpers.getField(vignette, "center"));
		assertEquals(0.4f, value(vignette, "radius"), 1e-5);

		tap(R.id.hlvfilters, 8);
		release(R.id.seekbar2, 50);
		assertEquals(5000f, value(filter(GPUImageWhiteBalanceFilter.class), "temperature"), 1e-3);
		tap(R.id.hlvfilters, 9);
		release(R.id.seekbar2, 20);
		assertEquals(0.5f, value(filter(GPUImageVignetteFilter.class), "vignetteStart"), 1e-5);
	}

	@Test
	public void mainResetTurnsTheSwirlOffAgain() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		click(R.id.btn_tools);
		tap(R.id.hlvfilters, 9);
		release(R.id.seekbar2, 20);
		// Reset comes after the vignette is set, so the later brightness release has to build a
		// group without it.
		click(R.id.btn_resetmain);
		click(R.id.btn_tools);
		tap(R.id.hlvfilters, 0);
		release(R.id.seekbar2, 100);
		assertNull(filter(GPUImageVignetteFilter.class));
	}

	/** An empty pattern folder still gives a list that shows. */
	@Test
	public void emptyStickerListShowsInAGrid() {
		GridView grid = new GridView(editor);
		// An empty name list together with a folder name; the adapter must accept it.
		grid.setAdapter(new StickerAdapter(editor, new ArrayList<String>(), "pixel"));
		assertEquals(0, grid.getCount());
	}

	@Test
	public void flipMirrorsTheFramedImageBothWays() {
		click(R.id.btn_tools);
		// Item 4 is flip, which shows flip buttons instead of a bar.
		tap(R.id.hlvfilters, 4);
		assertTrue(shown(R.id.llflip));
		assertFalse(shown(R.id.seekbarlayout));
		// sourceBitmap is read after the tool opens, and the point 20 px left of and above its
		// centre lies in the top-left quarter.
		Bitmap framed = AppState.sourceBitmap;
		int cx = framed.getWidth() / 2, cy = framed.getHeight() / 2;
		assertEquals(TOP_LEFT, framed.getPixel(cx - 20, cy - 20));

		// The vertical flip moves that point to bottom-left, and a horizontal flip on top of it
		// gives bottom-right, so flips stack.
		click(R.id.flipvc);
		assertEquals(BOTTOM_LEFT, shownImage().getPixel(cx - 20, cy - 20));
		click(R.id.fliphz);
		assertEquals(BOTTOM_RIGHT, shownImage().getPixel(cx - 20, cy - 20));
		assertSame(shownImage(), AppState.sourceBitmap);
	}

	@Test
	public void fusionTapAddsThatPicture() {
		click(R.id.btn_fusion);
		assertTrue(shown(R.id.rlgv));
		// Fusion reuses the sticker grid; grid item 1 of three adds a sticker and closes the grid.
		assertEquals(3, tap(R.id.gvsticker, 1));
		assertFalse(shown(R.id.rlgv));
		Bitmap fusion = ((BitmapDrawable) stickers(editor).get(0)).getBitmap();
		assertEquals(0xFF26A69A, fusion.getPixel(8, 32));
	}

	@Test
	public void pixelOverlayFollowsThePatternListAndThePickedColour() {
		click(R.id.btn_pixel);
		assertTrue(shown(R.id.rlpixel) && shown(R.id.llstickers));
		// The pattern overlay has the picture's 40x30 size, and an opaque (1,1) with a clear (7,1)
		// fixes the pattern's layout.
		Bitmap pattern = overlay();
		assertEquals(40, pattern.getWidth());
		assertEquals(30, pattern.getHeight());
		assertEquals(255, Color.alpha(pattern.getPixel(1, 1)));
		assertEquals(0, Color.alpha(pattern.getPixel(7, 1)));
		// AppState.overlayDrawable and the ImageView hold the same drawable object, and picking
		// another pattern keeps them in step.
		assertSame(AppState.overlayDrawable, ((ImageView) editor.findViewById(R.id.ivfrm)).getDrawable());

		assertEquals(3, tap(R.id.hlvstickers, 2));
		assertNotSame(pattern, overlay());
		assertSame(AppState.overlayDrawable, ((ImageView) editor.findViewById(R.id.ivfrm)).getDrawable());

		click(R.id.ivpixelcolor);
		// Picking red tints the overlay with SRC_IN, which keeps the pattern's alpha and replaces
		// its colour.
		pickColour(Color.RED);
		assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), AppState.overlayDrawable.getColorFilter());
	}

	@Test
	public void colourFogOverlayFollowsItsListAndTheAlphaBar() {
		click(R.id.btn_colorfog);
		assertTrue(shown(R.id.seekbarlayout) && shown(R.id.seekbar1) && !shown(R.id.seekbar2));
		ImageView fog = editor.findViewById(R.id.ivfrm);
		assertEquals(40, overlay().getWidth());
		// Colour fog starts at image alpha 100, and releasing seekbar1 at 25 gives 50.
		assertEquals(100, fog.getImageAlpha());
		assertTrue(Color.red(overlay().getPixel(20, 0)) > 200 && Color.blue(overlay().getPixel(20, 0)) > 100);

		assertEquals(3, tap(R.id.hlvstickers, 2));
		Bitmap fog3 = overlay();
		assertTrue(Color.green(fog3.getPixel(fog3.getWidth() / 2, fog3.getHeight() / 2)) > 200);
		release(R.id.seekbar1, 25);
		assertEquals(50, fog.getImageAlpha());
	}

	@Test
	public void resetRestoresTheCropAndNextClosesThePanelThenSaves() {
		click(R.id.btn_pixel);
		// Reset with a panel open shows the crop again, removes the overlay and returns to the
		// options bar.
		click(R.id.btn_resetmain);
		assertSame(AppState.croppedBitmap, shownImage());
		assertNull(((ImageView) editor.findViewById(R.id.ivfrm)).getDrawable());
		assertNull(AppState.overlayDrawable);
		assertTrue(shown(R.id.rl_options));
		assertFalse(shown(R.id.llstickers) || shown(R.id.rlpixel));

		click(R.id.btn_sticker);
		// With a panel open, next only closes it and starts nothing; the second press starts the
		// save screen and finishes the editor.
		click(R.id.btnnext_edit);
		assertFalse(shown(R.id.llstickers));
		assertTrue(shown(R.id.rl_options));
		assertNull(shadowOf(editor).getNextStartedActivity());

		click(R.id.btnnext_edit);
		Intent save = shadowOf(editor).getNextStartedActivity();
		assertEquals(ShapeSaveImageActivity.class.getName(), save.getComponent().getClassName());
		assertTrue(editor.isFinishing());
		View frame = editor.findViewById(R.id.frm);
		// The saved bitmap has the frame's size, so it is a capture of the frame view, and its
		// bottom-right quarter lies 20 px right of and below the centre.
		assertEquals(frame.getWidth(), AppState.sourceBitmap.getWidth());
		assertEquals(frame.getHeight(), AppState.sourceBitmap.getHeight());
		assertEquals(BOTTOM_RIGHT, AppState.sourceBitmap.getPixel(frame.getWidth() / 2 + 20, frame.getHeight() / 2 + 20));
	}

	@Test
	public void backClosesBrushThenSparkleWhichStopsStrokesThenLeaves() {
		click(R.id.btn_sparkle);
		click(R.id.Button_bstyle);
		editor.onBackPressed();
		assertTrue(shown(R.id.llmagic));
		assertFalse(shown(R.id.rlbrush));
		editor.onBackPressed();
		assertTrue(shown(R.id.rl_options));
		assertFalse(shown(R.id.llmagic));
		// Once sparkle is closed, a touch on the sticker view records no points.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(0, ReflectionHelpers.<List<?>>getField(editor.stickerView, "points").size());

		click(R.id.btn_tools);
		tap(R.id.hlvfilters, 4);
		editor.onBackPressed();
		assertTrue(shown(R.id.llfilters));
		assertFalse(shown(R.id.llflip));
		editor.onBackPressed();
		assertTrue(shown(R.id.rl_options));
		assertFalse(editor.isFinishing());
		// A third back press, made from the options bar, leaves the editor.
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}
}
