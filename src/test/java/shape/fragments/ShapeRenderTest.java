/*
 * Before each test, open() reports GLES 2.0, puts a 2560x1920 bitmap in the static
 * AppState.sourceBitmap and launches ShapeMainActivity. It then calls the renderer's surface
 * callbacks by hand and keeps the transform state and the shape and stroke handlers in fields. The
 * helpers stand in for the user: tap clicks a button and lets the looper run, and touch sends raw
 * multi-finger events to the GL view. settle waits in real time for the editor's own motion
 * threads. Each test then reads the Java-side state directly, with onDrawFrame called wherever the
 * GL thread would draw.
 */
package shape.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import quavoza.shape.shapephotoeditor.R;
import quavoza.shape.shapephotoeditor.SaveAndCreationsTest;
import quavoza.shape.shapephotoeditor.ShapeMainActivity;
import shape.classes.AppState;

/**
 * The render side of the shape editor. GLSurfaceView never calls its renderer here and GLES20
 * calls do nothing, so the tests play the GL thread by calling the renderer themselves and check
 * what the Java side computes: transforms, the eraser's queue and history, the saved bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeRenderTest {

	private static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE, UP = MotionEvent.ACTION_UP;
	/**
	 * The pointer index sits in the action's upper bits: ACTION_POINTER_DOWN is 5 and
	 * ACTION_POINTER_INDEX_SHIFT is 8, so this is 5 | 256 = 0x105, the second finger (index 1)
	 * going down.
	 */
	private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	private ShapeMainActivity screen;
	private ShapeEditor editor;
	private TransformState state;
	private ShapeEffect shape;
	private ShapeStrokeEffect stroke;

	@Before
	public void open() {
		ConfigurationInfo gles2 = new ConfigurationInfo();
		gles2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(gles2);
		// This is set before the activity is built; the tests expect its 2560x1920 size to come
		// out as a 1280x960 preview rect.
		AppState.sourceBitmap = Bitmap.createBitmap(2560, 1920, Bitmap.Config.ARGB_8888);
		screen = Robolectric.buildActivity(ShapeMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShapeMainActivity.class)).setup().get();
		// One second of looper time lets work posted during setup finish before the editor and its
		// sizes are read.
		idle(1000);
		editor = screen.getEditor();
		// The calls go in the order GLSurfaceView would make them, created and then changed, with
		// the surface sized to the view. The GL arguments are null because nothing here reads
		// them.
		editor.renderer.onSurfaceCreated(null, null);
		editor.renderer.onSurfaceChanged(null, editor.viewWidth, editor.viewHeight);
		state = editor.getTransformState();
		shape = (ShapeEffect) editor.getEffectHandler(EffectType.SHAPE_EFFECT);
		stroke = (ShapeStrokeEffect) editor.getEffectHandler(EffectType.SHAPE_STROKE_EFFECT);
	}

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void tap(int id) {
		screen.findViewById(id).performClick();
		// Half a second lets work posted by the click, such as a mode switch or render request,
		// run before the test looks.
		idle(500);
	}

	/** One touch event on the GL view, one x,y pair per finger. */
	private void touch(int action, float... xy) {
		// Pointer ids are 0..n-1 in argument order, so the finger given second is index 1 and
		// matches SECOND_DOWN and SECOND_UP. A trailing odd value is dropped.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// The event goes straight to glView with time 0, pressure and size 1, and no meta state,
		// buttons, device, edge flags or source.
		editor.glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** The image point under a view point. */
	private PointF imagePoint(float x, float y) {
		// This inverts view = image * scale + offset. With scale 2 and offset (-100, 0), the view
		// point (150, 100) maps to the image point (125, 50).
		return new PointF((x - state.offset.x) / state.scale, (y - state.offset.y) / state.scale);
	}

	/** Waits for the fling and edge-return threads: until the image stops for 300 ms. */
	private void settle() throws InterruptedException {
		// Six 50 ms checks in a row without movement make the 300 ms. The 200 passes put a cap of
		// about 10 s on the wait, after which it returns without failing.
		for (int still = 0, i = 0; still < 6 && i < 200; i++) {
			PointF before = new PointF(state.offset.x, state.offset.y);
			Thread.sleep(50);
			// The comparison is exact, so any movement at all, however small, starts the count of
			// still checks again.
			still = before.equals(state.offset.x, state.offset.y) ? still + 1 : 0;
		}
	}

	private void assertCoversView() {
		RectF bounds = editor.renderer.getTransformState().bounds;
		// The 0.01 margin absorbs float error in the bounds; the failure message shows the bounds.
		assertTrue(bounds.toString(), bounds.left <= 0.01f && bounds.top <= 0.01f
				&& bounds.right >= editor.viewWidth - 0.01f && bounds.bottom >= editor.viewHeight - 0.01f);
	}

	private void pickShape() {
		// This takes the first shape of the first group from the registered panel and gives the
		// same item to both handlers, so shape and stroke start in step.
		ShapeItem item = ((ShapePanelFragment) FragmentRegistry.getFragment("shapeFragment")).getShapes().get(0).get(0);
		shape.setShape(item);
		stroke.setShape(item);
	}

	@Test
	public void imagePansZoomsFlingsAndReturnsToTheEdges() throws InterruptedException {
		// The 2560x1920 source is previewed at 1280x960, centred at the smallest covering scale.
		assertEquals(new RectF(0, 0, 1280, 960), state.baseRect);
		// cover is the larger of the two ratios, so both sides fill the view. For a 1080x1920
		// view, that is max(0.84, 2.0) = 2.0, which turns 1280x960 into 2560x1920, wider than the
		// view and exactly as tall.
		float cover = Math.max(editor.viewWidth / 1280f, editor.viewHeight / 960f);
		assertEquals(cover, state.coverScale, 1e-4f);
		assertEquals(cover, state.scale, 1e-4f);
		assertCoversView();
		tap(R.id.blurModeButton);
		assertEquals(TouchMode.IMAGE_TRANSLATION, editor.getTouchMode());

		// Pinch 100 -> 200 px: twice the scale about the pinch's midpoint, which stays in place.
		PointF pinned = imagePoint(150, 100);
		touch(DOWN, 100, 100);
		// The fingers start 100 px apart and move 50 px outward each to 200 px, a factor of 2.
		// Their midpoint stays at (150, 100), so the image point under it must not move.
		touch(SECOND_DOWN, 100, 100, 200, 100);
		touch(MOVE, 50, 100, 250, 100);
		touch(SECOND_UP, 50, 100, 250, 100);
		touch(UP, 50, 100);
		assertEquals(2 * cover, state.scale, 1e-4f);
		assertEquals(pinned, imagePoint(150, 100));
		// Any motion the pinch left running must stop before the pan below records its starting
		// offset.
		settle();

		// A pan moves the image with the finger; released at once, it flings on, and ends with
		// the view still covered.
		PointF start = new PointF(state.offset.x, state.offset.y);
		touch(DOWN, 100, 100);
		touch(MOVE, 130, 120);
		// While the finger is down, the offset follows it one to one in view pixels, with no scale
		// factor.
		assertEquals(new PointF(start.x + 30, start.y + 20), state.offset);
		touch(UP, 130, 120);
		settle();
		// At least one pixel more than the 30 and 20 px drag shows that the image kept moving
		// after release.
		assertTrue(state.offset.x > start.x + 31 && state.offset.y > start.y + 21);
		assertCoversView();

		// A slow drag that leaves empty space, and a pinch below the covering scale: released,
		// the scale comes back at once and the image returns to the edges.
		touch(DOWN, 10, 10);
		// A drag of the full view size surely uncovers the view. The 350 ms of real time before
		// release, above settle's 300 ms stillness window, makes the release the slow one that the
		// comment above means.
		touch(MOVE, 10 + editor.viewWidth, 10 + editor.viewHeight);
		Thread.sleep(350);
		touch(UP, 10 + editor.viewWidth, 10 + editor.viewHeight);
		settle();
		assertCoversView();
		touch(DOWN, 100, 100);
		touch(SECOND_DOWN, 100, 100, 200, 100);
		// The span goes from 100 to 20 px, a factor of 0.2, well under the covering scale while
		// the first finger is still down.
		touch(MOVE, 100, 100, 120, 100);
		touch(SECOND_UP, 100, 100, 120, 100);
		assertTrue(state.scale < cover);
		touch(UP, 100, 100);
		// The scale is back as soon as the last finger lifts, with no settle, while the offset
		// returns over time and needs settle.
		assertEquals(cover, state.scale, 1e-4f);
		settle();
		assertCoversView();
	}

	/** After a pinch, the finger left down pans the zoomed image on from where it is. */
	@Test
	public void fingerLeftAfterAPinchPansTheZoomedImage() {
		tap(R.id.blurModeButton);
		touch(DOWN, 100, 100);
		touch(SECOND_DOWN, 100, 100, 200, 100);
		touch(MOVE, 50, 100, 250, 100);
		touch(SECOND_UP, 50, 100, 250, 100);
		// After SECOND_UP only index 0 remains, at (50, 100), and the midpoint that was pinned in
		// place was (150, 100).
		float scale = state.scale;
		PointF pinned = imagePoint(150, 100);
		// A move of +10 and -10 px should carry the pinned point to (160, 90). A jump back to
		// where the first finger went down would break this.
		touch(MOVE, 60, 90);
		assertEquals(scale, state.scale, 1e-4f);
		assertEquals(pinned.x, imagePoint(160, 90).x, 1e-3f);
		assertEquals(pinned.y, imagePoint(160, 90).y, 1e-3f);
	}

	@Test
	public void shapeFollowsDragPinchTwistAndTilt() {
		pickShape();
		// Centred on the preview at first.
		assertEquals(new PointF(640, 480), shape.getCenter());
		float scale = state.scale;

		// Drag 40,20 view pixels: the shape moves that far in image pixels.
		touch(DOWN, 100, 100);
		touch(MOVE, 140, 120);
		touch(UP, 140, 120);
		// View pixels are divided by the image scale: at scale 2, the 40 and 20 px drag moves the
		// centre by 20 and 10 image pixels.
		assertEquals(640 + 40 / scale, shape.getCenterX(), 1e-3f);
		assertEquals(480 + 20 / scale, shape.getCenterY(), 1e-3f);

		// Pinch 100 -> 150 px grows it 1.5 times, then a 30 degree turn of the fingers spins it.
		touch(DOWN, 100, 100);
		touch(SECOND_DOWN, 100, 100, 200, 100);
		// The span goes from 100 to 150 px, a factor of 1.5, so the asserted size of 750 means the
		// shape started at 500.
		touch(MOVE, 100, 100, 250, 100);
		// The second finger turns 30 degrees about the first at the same 150 px radius, to about
		// (229.9, 175), so only the angle changes, not the span.
		touch(MOVE, 100, 100, 100 + 150 * (float) Math.cos(Math.PI / 6), 100 + 150 * (float) Math.sin(Math.PI / 6));
		touch(SECOND_UP, 100, 100, 100, 175);
		touch(UP, 100, 100);
		assertEquals(750, shape.getScale(), 0.5f);
		assertEquals(30, shape.getRotation(), 0.01f);
		// The shape checks itself in this loop; what it proves is that the stroke handler took the
		// same centre, scale and rotation.
		for (ShapeEffect effect : new ShapeEffect[] {shape, stroke}) {
			assertEquals(shape.getCenter(), effect.getCenter());
			assertEquals(shape.getScale(), effect.getScale(), 0);
			assertEquals(shape.getRotation(), effect.getRotation(), 0);
		}

		// 3D: a 360 px drag down tilts the shape over (180 degrees about x), which flips the sense
		// of sideways drags; a sideways drag then shows its back, flipping two-finger spins.
		tap(R.id.shapeTransButton);
		assertEquals(TouchMode.SHAPE_DISTORTION, editor.getTouchMode());
		touch(DOWN, 100, 50);
		// A 360 px drag down gives the 180 degree tilt: the stroke's direction becomes -1 while
		// the rotation scale stays 1.
		touch(MOVE, 100, 410);
		touch(UP, 100, 410);
		assertEquals(-1, stroke.getDirection(), 0);
		assertEquals(1, shape.getRotationScale(), 0);
		touch(DOWN, 400, 100);
		// A 360 px drag to the left turns the rotation scale to -1, and the 30 degree spin is
		// kept, so the 3D turns leave the 2D rotation alone.
		touch(MOVE, 40, 100);
		touch(UP, 40, 100);
		assertEquals(-1, stroke.getRotationScale(), 0);
		assertEquals(30, shape.getRotation(), 0.01f);
	}

	@Test
	public void erasedStrokesAreQueuedDrawnAndUndoneThroughTheRenderer() throws InterruptedException {
		pickShape();
		tap(R.id.eraserModeButton);
		assertEquals(TouchMode.SHAPE_ERASING, editor.getTouchMode());
		EraserProgram eraser = (EraserProgram) editor.getEffectHandler(EffectType.ERASE_SHAPE_EFFECT);
		float x = editor.viewWidth / 2f, y = editor.viewHeight / 2f;

		// A dot, then a segment from it, wait in the queue until the GL thread draws them.
		touch(DOWN, x, y);
		Thread.sleep(110);
		touch(MOVE, x, y);
		touch(MOVE, x + 30, y);
		// The segment waits in the queue until a frame is drawn, and the touch point is the last
		// finger position, (x + 30, y).
		assertTrue(editor.hasPendingStrokes());
		assertEquals(new PointF(x + 30, y), editor.getTouchPoint());
		// This frame stands in for the GL thread. It empties the queue, and afterwards
		// isEraseAllowed reads false.
		editor.renderer.onDrawFrame(null);
		assertFalse(editor.hasPendingStrokes());
		assertFalse(editor.isEraseAllowed());
		// Lifting the finger makes them one undo group.
		touch(UP, x + 30, y);
		assertNull(editor.getTouchPoint());
		// The whole gesture, dot and segment alike, became a single entry on the undo stack.
		assertEquals(1, eraser.getUndoStack().size());

		tap(R.id.undoButton);
		// A frame is drawn after each tap before the stacks are read, as the GL thread would
		// between taps.
		editor.renderer.onDrawFrame(null);
		assertEquals(0, eraser.getUndoStack().size());
		assertEquals(1, eraser.getRedoStack().size());
		assertEquals(HistoryAction.ERASE, editor.getHistoryAction());
		assertTrue(editor.isEraseAllowed());
		tap(R.id.redoButton);
		editor.renderer.onDrawFrame(null);
		assertEquals(1, eraser.getUndoStack().size());
		assertEquals(0, eraser.getRedoStack().size());

		// Back in main mode the erasure stays; moving the shape asks first, and yes drops it.
		tap(R.id.eraserDoneButton);
		editor.renderer.onDrawFrame(null);
		assertTrue(eraser.hasUndo());
		touch(DOWN, x, y);
		// The down on the shape in main mode raised the question, and its positive button answers
		// yes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		// After the yes and a frame, the eraser has no undo left and erasing is allowed again.
		editor.renderer.onDrawFrame(null);
		assertFalse(eraser.hasUndo());
		assertTrue(editor.isEraseAllowed());
	}

	@Test
	public void shareSendsTheRenderedImageAndNextSavesItFullSize() {
		// The media store row that sharing adds to the gallery.
		ByteArrayOutputStream shared = new ByteArrayOutputStream();
		// Robolectric's resolver sends writes to this URI into shared. /1 is the row that sharing
		// inserts, so a non-empty stream proves the picture was written there.
		shadowOf(screen.getContentResolver()).registerOutputStream(
				Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), shared);
		tap(R.id.backButton);
		tap(R.id.shareButton);
		// The share waits for a frame to render the picture; idling afterwards runs the posted
		// step that starts the chooser.
		editor.renderer.onDrawFrame(null);
		idle(100);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("#shapical", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/png", share.getType());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue(shared.size() > 0);
		// After the share the editor is back to rendering everything.
		assertEquals(RenderMode.ALL, editor.getRenderMode());

		Bitmap source = AppState.sourceBitmap;
		// Next only switches to SAVE mode; the full-size rendering happens at the next frame.
		tap(R.id.ivnext);
		assertEquals(RenderMode.SAVE, editor.getRenderMode());
		editor.renderer.onDrawFrame(null);
		idle(100);
		// The full-size rendering becomes the editor's image, and 111 goes back to it.
		assertNotSame(source, AppState.sourceBitmap);
		assertEquals(2560, AppState.sourceBitmap.getWidth());
		assertEquals(1920, AppState.sourceBitmap.getHeight());
		assertEquals(111, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	/** Each save to the gallery hands on its own rendering. */
	@Test
	public void everySaveToTheGalleryHandsOnItsRendering() {
		// Two rounds check that the second save replaces the bitmap the first one left, not only
		// the original.
		for (int i = 0; i < 2; i++) {
			Bitmap before = AppState.sourceBitmap;
			tap(R.id.backButton);
			tap(R.id.saveToGalleryButton);
			editor.renderer.onDrawFrame(null);
			idle(100);
			assertNotSame(before, AppState.sourceBitmap);
		}
	}

	/** A media store that cannot take the picture: sharing says so, with no chooser. */
	@Test
	public void shareThatTheMediaStoreRefusesSaysSo() {
		// This puts FullMediaStore under the "media" authority in place of the default media store
		// for this test.
		Robolectric.setupContentProvider(FullMediaStore.class, "media");
		tap(R.id.backButton);
		tap(R.id.shareButton);
		editor.renderer.onDrawFrame(null);
		idle(100);
		// No chooser was started, and a toast reports the failure in its place.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("Unable to share the picture", ShadowToast.getTextOfLatestToast());
	}

	/** Its rows are stored, but no file can be written for them. */
	public static class FullMediaStore extends SaveAndCreationsTest.MediaRows {
		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}
	}
}
