/*
 * Drives ShapeMainActivity, the shape editor, through its panels and checks the state of the
 * ShapeEditor and its effect handlers after each tap. setUp gives the device GL ES 2.0 and a
 * 400x300 source picture, because without ES 2.0 the screen closes at once. open() waits one
 * second, after which the panels show, and only then takes the shape and stroke handlers. Every
 * tap idles 500 ms so posted panel changes land before the checks. Seek bars are moved through the
 * same internal call a finger's drag makes, so listeners see a user change. The last test returns
 * the rendered picture to ShapeEditImageActivity as result 111 through AppState.sourceBitmap.
 */
package quavoza.shape.shapephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import shape.classes.AppState;
import shape.fragments.BlurEffect;
import shape.fragments.BrushShape;
import shape.fragments.ColorMode;
import shape.fragments.ColorSeekBar;
import shape.fragments.EffectType;
import shape.fragments.EraserProgram;
import shape.fragments.FragmentRegistry;
import shape.fragments.HistoryAction;
import shape.fragments.OverlayEffect;
import shape.fragments.RenderMode;
import shape.fragments.ShapeButton;
import shape.fragments.ShapeEditor;
import shape.fragments.ShapeEffect;
import shape.fragments.ShapeItem;
import shape.fragments.ShapePanelFragment;
import shape.fragments.ShapeStrokeEffect;
import shape.fragments.StrokePoint;
import shape.fragments.TouchMode;

/** The shape editor and its return to the image editor, through ShapeMainActivity as the editor opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShapeMainActivityTest {

	/**
	 * The activity under test, set by open() or directly by a test.
	 */
	private ShapeMainActivity screen;
	/**
	 * The editor of the screen; its touch, render and history modes are what the tests check.
	 */
	private ShapeEditor editor;
	/**
	 * The handler holding the picked shape, its scale and its rotation.
	 */
	private ShapeEffect shape;
	/**
	 * The handler holding the stroke width, colour and opacity progress.
	 */
	private ShapeStrokeEffect stroke;

	@Before
	public void setUp() {
		ConfigurationInfo gles2 = new ConfigurationInfo();
		// ConfigurationInfo keeps the GL ES major version in the upper 16 bits, so 0x20000 is ES
		// 2.0.
		gles2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(gles2);
		// The picture the editor opens on, read from AppState.
		AppState.sourceBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
	}

	/** Opens the shape editor from the Intent that the image editor's shape button fires. */
	private void open(Intent intent) {
		screen = Robolectric.buildActivity(ShapeMainActivity.class, intent).setup().get();
		// The editor can be taken right after setup; the handlers are read only after the
		// one-second wait below.
		editor = screen.getEditor();
		idle(1000);
		shape = (ShapeEffect) editor.getEffectHandler(EffectType.SHAPE_EFFECT);
		stroke = (ShapeStrokeEffect) editor.getEffectHandler(EffectType.SHAPE_STROKE_EFFECT);
	}

	private void open() {
		open(new Intent(RuntimeEnvironment.getApplication(), ShapeMainActivity.class));
	}

	private static void idle(int ms) {
		// idleFor advances the paused main looper's clock, so runnables posted with a delay up to
		// ms run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void tap(int id) {
		screen.findViewById(id).performClick();
		// Gives 500 ms for the panel changes the click posts.
		idle(500);
	}

	private boolean shown(int id) {
		View view = screen.findViewById(id);
		// isShown also needs every ancestor to be visible and the view attached, so views inside
		// hidden panels read as not shown.
		return view != null && view.getVisibility() == View.VISIBLE && view.isShown();
	}

	/** Moves a bar as a finger would (progress set and the listener told fromUser). */
	private static void drag(SeekBar bar, int progress) {
		// Calls ProgressBar's private setProgressInternal(progress, fromUser true, animate false)
		// by reflection, since the public setProgress reports fromUser as false.
		ReflectionHelpers.callInstanceMethod(android.widget.ProgressBar.class, bar, "setProgressInternal",
				ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true),
				ClassParameter.from(boolean.class, false));
	}

	private ColorSeekBar colorBar() {
		ViewGroup slot = screen.findViewById(R.id.shapePanelSeekbar);
		// The colour bar is the last child of the seek-bar slot.
		return (ColorSeekBar) slot.getChildAt(slot.getChildCount() - 1);
	}

	private ShapePanelFragment shapes() {
		return (ShapePanelFragment) FragmentRegistry.getFragment("shapeFragment");
	}

	/** Taps the idx-th button of the shown grid of shapes. */
	private ShapeButton tapShape(int idx) {
		ViewGroup panel = (ViewGroup) ((ScrollView) shapes().getView()).getChildAt(0);
		// Buttons sit three to a row, so idx 4 is row 4/3 = 1, column 4%3 = 1.
		ShapeButton button = (ShapeButton) ((ViewGroup) panel.getChildAt(idx / 3)).getChildAt(idx % 3);
		button.performClick();
		idle(500);
		return button;
	}

	/** Shape mode with the first shape picked. */
	private ShapeItem pickFirstShape() {
		tap(R.id.shapeModeButton);
		return tapShape(0).shapeItem;
	}

	private AlertDialog confirmDialog() {
		// Takes the latest dialog shown; checking its message makes any other dialog fail the
		// test.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("This will undo the effect of Eraser. Continue?",
				shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void withoutGles2ClosesAtOnce() {
		// A fresh ConfigurationInfo has reqGlEsVersion 0, below ES 2.0.
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(new ConfigurationInfo());
		// The activity is already finishing once setup returns.
		assertTrue(Robolectric.buildActivity(ShapeMainActivity.class).setup().get().isFinishing());
	}

	/** After one second the main panels and the image show; eraser needs a shape, the 2D/3D toggle one too. */
	@Test
	public void opensOnMainModePanelsAfterOneSecond() {
		screen = Robolectric.buildActivity(ShapeMainActivity.class).setup().get();
		// Before the one-second wait, the bottom panel container is not shown.
		assertFalse(shown(R.id.bottomPanelFragmentContainer));
		idle(1000);
		editor = screen.getEditor();
		assertTrue(shown(R.id.shapeModeButton) && shown(R.id.ivnext) && shown(R.id.surfaceView));
		// With no shape picked, the 2D/3D toggle and centring are disabled.
		assertFalse(screen.findViewById(R.id.shapeTransButton).isEnabled());
		assertFalse(screen.findViewById(R.id.centerShapeButton).isEnabled());
		assertEquals(TouchMode.SHAPE_TRANSLATION, editor.getTouchMode());
		tap(R.id.eraserModeButton);
		// The eraser without a shape only toasts, and the main panel stays up.
		assertEquals("Select shape first", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(R.id.eraserModeButton));
	}

	/** The JSON's ten categories are parsed; a category icon shows its shapes; a tap puts one on both effects. */
	@Test
	public void shapesFromJsonAreShownByCategoryAndPicked() {
		open();
		tap(R.id.shapeModeButton);
		assertTrue(shown(R.id.shapesPanel) && shown(R.id.cancelButton));
		List<List<ShapeItem>> categories = shapes().getShapes();
		assertEquals(10, categories.size());
		for (int i = 0; i < 10; i++) {
			// Category i holds more than i shapes, which the later lookups of categories[9][9] and
			// [8][4] rely on.
			assertTrue(categories.get(i).size() > i);
		}
		ShapeItem triangle = categories.get(0).get(0);
		// The first shape's first point list has 6 entries, its yMin is 2, and its first outline
		// is closed.
		assertEquals(6, triangle.pointLists.get(0).size());
		assertEquals(2, triangle.yMin, 0f);
		assertTrue(triangle.closedFlags.get(0));
		ViewGroup bar = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.category)).getChildAt(0);
		assertEquals(10, bar.getChildCount());
		// The tenth category icon carries shape 9 of category 9.
		assertSame(categories.get(9).get(9), ((ShapeButton) bar.getChildAt(9)).shapeItem);

		// Icon 8 shows category 8, and tapShape(4) picks its fifth shape.
		bar.getChildAt(8).performClick();
		ShapeButton picked = tapShape(4);
		assertSame(categories.get(8).get(4), picked.shapeItem);
		// The picked item is now the shape effect's shape, and picking closes the shapes panel.
		assertSame(picked.shapeItem, shape.getShape());
		assertFalse(shown(R.id.shapesPanel));
		// Set returns to the main panel with the 2D/3D toggle now enabled.
		tap(R.id.setButton);
		assertTrue(shown(R.id.shapeModeButton));
		assertTrue(screen.findViewById(R.id.shapeTransButton).isEnabled());
	}

	/** Remove clears the shape; random picks one, last-random goes back; leaving closes the shapes panel. */
	@Test
	public void removeRandomAndLastRandom() {
		open();
		pickFirstShape();
		// Disabled because no random pick has been made yet.
		assertFalse(screen.findViewById(R.id.lastRandomButton).isEnabled());
		// Remove clears the shape and then disables itself.
		tap(R.id.removeButton);
		assertNull(shape.getShape());
		assertFalse(screen.findViewById(R.id.removeButton).isEnabled());
		tap(R.id.shapeButton);
		tap(R.id.randomButton);
		ShapeItem first = shape.getShape();
		assertNotNull(first);
		// Random may repeat a shape, so it is tapped until the pick differs from first.
		do {
			tap(R.id.randomButton);
		} while (shape.getShape() == first);
		assertTrue(screen.findViewById(R.id.lastRandomButton).isEnabled());
		tap(R.id.backToShapeButton);
		// Last-random brings back the earlier random pick, first.
		tap(R.id.lastRandomButton);
		assertSame(first, shape.getShape());
		tap(R.id.shapeButton);
		tap(R.id.setButton);
		assertFalse(shown(R.id.shapesPanel));
	}

	/** The bottom panel's bars set width, colour, opacity, zoom and turn; Cancel puts all back. */
	@Test
	public void barsEditStrokeAndShapeAndCancelRestores() {
		open();
		ShapeItem item = pickFirstShape();
		int width = stroke.getStrokeWidth(), color = stroke.getColor(), opacity = stroke.getGradientProgress();
		SeekBar seekBar = screen.findViewById(R.id.seekBar);
		// The stroke-width bar runs from 0 to 500.
		assertEquals(500, seekBar.getMax());
		drag(seekBar, 120);
		assertEquals(120, stroke.getStrokeWidth());

		tap(R.id.strokeColorButton);
		assertFalse(shown(R.id.seekBar));
		assertEquals(ColorMode.PALETTE, colorBar().getMode());
		drag(colorBar(), 255);
		// The palette bar at 255 gives opaque black, and palette progress keeps the 255.
		assertEquals(0xFF000000, stroke.getColor());
		assertEquals(255, stroke.getPaletteProgress());
		tap(R.id.strokeOpacityButton);
		assertEquals(ColorMode.GRADIENT, colorBar().getMode());
		drag(colorBar(), 100);
		assertEquals(100, stroke.getGradientProgress());
		// Opacity moves the gradient progress but leaves the colour as it was.
		assertEquals(0xFF000000, stroke.getColor());

		tap(R.id.shapeZoomButton);
		// The zoom bar's maximum is 60.
		assertEquals(60, seekBar.getMax());
		tap(R.id.shapeZoomButton);
		drag(seekBar, 0);
		// Zoom 0 gives scale 50 and zoom 20 gives scale 1000.
		assertEquals(50, shape.getScale(), 0f);
		drag(seekBar, 20);
		assertEquals(1000, shape.getScale(), 0f);
		tap(R.id.shapeRotateButton);
		drag(seekBar, 90);
		assertEquals(90, shape.getRotation(), 0f);

		// Cancel restores the width, colour and opacity from before shape mode and removes the
		// shape picked during it.
		tap(R.id.cancelButton);
		assertTrue(shown(R.id.shapeModeButton));
		assertEquals(width, stroke.getStrokeWidth());
		assertEquals(color, stroke.getColor());
		assertEquals(opacity, stroke.getGradientProgress());
		assertNull(shape.getShape());

		// The shape is set directly, so Set then keeps both the width of 30 and this item.
		shape.setShape(item);
		tap(R.id.shapeModeButton);
		drag(screen.findViewById(R.id.seekBar), 30);
		tap(R.id.setButton);
		assertEquals(30, stroke.getStrokeWidth());
		assertSame(item, shape.getShape());
	}

	/** 2D/3D switches between moving and tilting the shape; centring puts it upright again. */
	@Test
	public void topPanelTogglesTiltAndCentres() {
		open();
		pickFirstShape();
		tap(R.id.setButton);
		ImageButton toggle = screen.findViewById(R.id.shapeTransButton);
		// The toggle's image is compared by ConstantState, so a swapped drawable shows as a
		// change.
		Object flat = toggle.getDrawable().getConstantState();
		tap(R.id.shapeTransButton);
		assertEquals(TouchMode.SHAPE_DISTORTION, editor.getTouchMode());
		assertNotSame(flat, toggle.getDrawable().getConstantState());
		tap(R.id.shapeTransButton);
		assertEquals(TouchMode.SHAPE_TRANSLATION, editor.getTouchMode());
		// Tilts the shape 45 on the third axis; centring brings its rotation back to 0.
		shape.setRotation(0, 0, 45);
		tap(R.id.centerShapeButton);
		assertEquals(0, shape.getRotation(), 0f);
	}

	/** Blur and overlay panels set their effect; while the eraser's work stands, leaving asks first. */
	@Test
	public void blurAndOverlayPanelsAndTheEraserConfirmation() {
		open();
		tap(R.id.blurModeButton);
		drag(screen.findViewById(R.id.blurSeekBar), 70);
		assertEquals(70, ((BlurEffect) editor.getEffectHandler(EffectType.BLUR_EFFECT)).getBlurRadius());
		assertEquals(RenderMode.BLUR, editor.getRenderMode());
		// In blur mode, touches move the image, not the shape.
		assertEquals(TouchMode.IMAGE_TRANSLATION, editor.getTouchMode());
		tap(R.id.blurDoneButton);
		// Done returns touch to moving the shape.
		assertEquals(TouchMode.SHAPE_TRANSLATION, editor.getTouchMode());
		tap(R.id.overlayModeButton);
		drag(screen.findViewById(R.id.overlayOpacitySeekBar), 0x40);
		// >>> 24 takes the alpha byte unsigned, so a bar at 0x40 gives an overlay alpha of 0x40.
		assertEquals(0x40, ((OverlayEffect) editor.getEffectHandler(EffectType.OVERLAY_EFFECT)).getColor() >>> 24);
		tap(R.id.overlayDoneButton);
		assertTrue(shown(R.id.blurModeButton));

		// While erasing is blocked, leaving the main panel for blur asks first and stays put until
		// answered.
		editor.setEraseBlocked(true);
		tap(R.id.blurModeButton);
		assertTrue(shown(R.id.blurModeButton));
		// Continue allows erasing again and opens the blur panel.
		confirmDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(500);
		assertTrue(editor.isEraseAllowed());
		assertTrue(shown(R.id.blurSeekBar));
	}

	/** The eraser panel sets brush size, shape and restore; its top panel undoes and redoes stroke groups. */
	@Test
	public void eraserPanelBrushAndUndoRedo() {
		open();
		pickFirstShape();
		tap(R.id.setButton);
		tap(R.id.eraserModeButton);
		EraserProgram eraser = (EraserProgram) editor.getEffectHandler(EffectType.ERASE_SHAPE_EFFECT);
		assertEquals(TouchMode.SHAPE_ERASING, editor.getTouchMode());
		drag(screen.findViewById(R.id.brushSizeSeekBar), 40);
		assertEquals(40, eraser.getBrushSize(), 0f);
		tap(R.id.brushShapeButton);
		// One tap on the brush-shape button switches the brush to OVAL.
		assertEquals(BrushShape.OVAL, eraser.getCurrentShape());
		tap(R.id.brushModeButton);
		assertEquals("Restore", ((Button) screen.findViewById(R.id.brushModeButton)).getText().toString());
		// A second tap turns restore off again.
		tap(R.id.brushModeButton);
		// With no strokes yet, undo is disabled.
		assertFalse(screen.findViewById(R.id.undoButton).isEnabled());

		// Adding one stroke point is enough to enable undo.
		editor.addStroke(new StrokePoint(new PointF(10, 10)));
		assertTrue(screen.findViewById(R.id.undoButton).isEnabled());
		tap(R.id.undoButton);
		assertEquals(HistoryAction.UNDO, editor.getHistoryAction());
		// Undo sets the UNDO history action and renders in SHAPE_STROKE mode.
		assertEquals(RenderMode.SHAPE_STROKE, editor.getRenderMode());
		assertTrue(screen.findViewById(R.id.redoButton).isEnabled());
		tap(R.id.redoButton);
		assertEquals(HistoryAction.REDO, editor.getHistoryAction());

		tap(R.id.eraserDoneButton);
		// Done returns touch to moving the shape, and the main panel shows.
		assertEquals(TouchMode.SHAPE_TRANSLATION, editor.getTouchMode());
		assertTrue(shown(R.id.shapeModeButton));
	}

	/** The save selector saves; next from the image editor's shape button returns the saved image as 111. */
	@Test
	public void saveSelectorAndNextReturn111ToTheEditor() {
		ShapeEditImageActivity imageEditor = Robolectric.buildActivity(ShapeEditImageActivity.class).setup().get();
		// The image editor's shape button starts ShapeMainActivity for result with request code
		// 111.
		imageEditor.findViewById(R.id.btn_shape).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(imageEditor).getNextStartedActivityForResult();
		assertEquals(111, asked.requestCode);
		// The screen is opened with that same Intent, as the app would start it.
		open(asked.intent);
		assertFalse(shown(R.id.saveSelector));
		tap(R.id.backButton);
		assertTrue(shown(R.id.saveToGalleryButton) && shown(R.id.shareButton));
		// Tapping the main layout closes the save selector.
		tap(R.id.main);
		assertFalse(shown(R.id.saveSelector));
		tap(R.id.backButton);
		tap(R.id.saveToGalleryButton);
		assertFalse(shown(R.id.saveSelector));
		// Save to gallery closes the selector and leaves the editor in SAVE render mode.
		assertEquals(RenderMode.SAVE, editor.getRenderMode());

		tap(R.id.ivnext);
		// Next finishes with result code 111 before any rendered picture arrives.
		assertEquals(111, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
		Bitmap rendered = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		editor.setResult(rendered); // what the GL thread hands on after the SAVE render
		// 100 ms lets the hand-off that setResult posts run, putting rendered into
		// AppState.sourceBitmap.
		idle(100);
		assertSame(rendered, AppState.sourceBitmap);
		// Once the result reaches the image editor, its img view shows AppState.sourceBitmap,
		// which is the rendered bitmap.
		shadowOf(imageEditor).receiveResult(asked.intent, 111, null);
		assertSame(rendered, ((BitmapDrawable) ((ImageView) imageEditor.findViewById(R.id.img)).getDrawable()).getBitmap());
	}
}
