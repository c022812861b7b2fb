/*
 * Routes each touch event by the editor's current touch mode. In shape translation, a one-finger
 * drag moves the shape and a two-finger pinch scales and spins it; in distortion mode, a drag
 * tilts it instead. Erasing samples a stroke path in image coordinates, and image mode pans,
 * pinch-zooms and flings the whole image. Every shape change is applied to both the shape and
 * stroke effects. touchState, pointer ids, lastTouch and savedTransform carry over from one event
 * to the next, so a gesture must start with ACTION_DOWN.
 */
package shape.fragments;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ShapeTouchHandler implements View.OnTouchListener {

	private ShapeEditor editor;
	private ShapeEffect shapeEffect;
	private ShapeStrokeEffect strokeEffect;
	private EraserProgram eraseEffect;
	/**
	 * Passed to confirmUndoEffect when a shape gesture arrives while erasing is not allowed.
	 */
	private ConfirmCallback deferredAction = new NoOpConfirmCallback(this);
	private MainModeFragment mainModeFragment;
	/**
	 * Screen midpoint of the two fingers when a pinch began; image zoom pivots on it and erase
	 * zoom measures its pan from it.
	 */
	private PointF zoomMidpoint;
	/**
	 * Finger spread at pinch start. Shape pinch replaces it after every step so that scaling is
	 * incremental. Image and erase zoom keep it, so their scaling stays relative to the saved
	 * transform.
	 */
	private float pinchDistance;
	/**
	 * Stays -1 until an ACTION_DOWN in shape or distortion mode records the first finger.
	 */
	private int primaryPointerId;
	private int secondaryPointerId;
	/**
	 * Transform snapshot taken at gesture start; image-mode moves reapply it and then add the
	 * total finger displacement, rather than summing per-event deltas.
	 */
	private TransformState savedTransform;
	private PointF lastTouch;
	/**
	 * Times the erase sampling interval and, in image mode, the drag duration that decides whether
	 * a release flings.
	 */
	private Stopwatch gestureTimer;
	private TouchState touchState;
	/**
	 * Finger positions from the previous pinch step, used to measure rotation between steps.
	 */
	private PointF prevPrimary;
	private PointF prevSecondary;
	/**
	 * Last sampled erase point in image coordinates; it is null at the start of each erase stroke.
	 */
	private PointF lastImagePoint;

	/**
	 * FragmentRegistry.init must already have run, and the editor must hold the three effect
	 * handlers, which are cast to their concrete types here.
	 */
	public ShapeTouchHandler(final ShapeEditor editor) {
		this.mainModeFragment = (MainModeFragment) FragmentRegistry.getFragment("mainModeFragments");
		this.zoomMidpoint = new PointF();
		this.pinchDistance = 1.0F;
		this.primaryPointerId = -1;
		this.secondaryPointerId = -1;
		this.savedTransform = new TransformState();
		this.lastTouch = new PointF();
		this.gestureTimer = new Stopwatch();
		this.touchState = TouchState.NONE;
		this.editor = editor;
		this.shapeEffect = (ShapeEffect) this.editor.getEffectHandler(EffectType.SHAPE_EFFECT);
		this.strokeEffect = (ShapeStrokeEffect) this.editor.getEffectHandler(EffectType.SHAPE_STROKE_EFFECT);
		this.eraseEffect = (EraserProgram) this.editor.getEffectHandler(EffectType.ERASE_SHAPE_EFFECT);
	}

	// Signed angle in degrees between the line (x1,y1)-(x2,y2) and the line (x3,y3)-(x4,y4), kept within [-180, 180].
	private float angleBetween(final float x1, final float y1, final float x2, final float y2, final float x3, final float y3, final float x4, final float y4) {
		// Each line's direction runs from its second point to its first. Example: a first line
		// along +x (0) and a second along +y (90) give -90; a raw difference of 350 wraps to -10.
		float degrees = (float) Math.toDegrees((float) Math.atan2(y1 - y2, x1 - x2) - (float) Math.atan2(y3 - y4, x3 - x4)) % 360.0f;
		return (degrees < -180.0f) ? (degrees + 360.0f) : ((degrees > 180.0f) ? (degrees - 360.0f) : degrees);
	}

	/**
	 * Distance between pointer indices 0 and 1; the event must carry at least two pointers.
	 */
	private float pointerSpread(final MotionEvent motionEvent) {
		final float dx = motionEvent.getX(0) - motionEvent.getX(1);
		final float dy = motionEvent.getY(0) - motionEvent.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Writes the average of pointers 0 and 1 into out in place.
	 */
	private void computeMidpoint(final PointF out, final MotionEvent motionEvent) {
		final float sumX = motionEvent.getX(0) + motionEvent.getX(1);
		final float sumY = motionEvent.getY(0) + motionEvent.getY(1);
		out.set(sumX / 2.0f, sumY / 2.0f);
	}

	/**
	 * The render mode changes only for events other than ACTION_DOWN, and only while a touch mode
	 * is set.
	 */
	private void updateRenderMode(final RenderMode renderMode, final MotionEvent motionEvent) {
		if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN && this.editor.getTouchMode() != TouchMode.NONE) {
			this.editor.setRenderMode(renderMode);
			Log.d("Draw","Suceess");
		}
		Log.d("Draw","fali");
	}

	/**
	 * Moves, scales or spins the shape.
	 */
	private void handleShapeTouch(final MotionEvent motionEvent) {
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.lastTouch.set(motionEvent.getX(), motionEvent.getY());
			this.touchState = TouchState.DRAG;
			// Only the first finger's id is kept here; the second is recorded on
			// ACTION_POINTER_DOWN.
			this.primaryPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture, and a finger left down does nothing until the next
		// ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			this.touchState = TouchState.NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.touchState == TouchState.DRAG) {
				final float dx = motionEvent.getX() - this.lastTouch.x;
				final float dy = motionEvent.getY() - this.lastTouch.y;
				// Screen pixels become image units: a 40 px drag at scale 2 moves the shape by 20.
				final float shapeDx = dx / this.editor.getTransformState().scale;
				final float shapeDy = dy / this.editor.getTransformState().scale;
				this.shapeEffect.translate(shapeDx, shapeDy);
				this.strokeEffect.translate(shapeDx, shapeDy);
				// The anchor is moved to the current point so the next move is an incremental
				// delta.
				this.lastTouch.set(motionEvent.getX(), motionEvent.getY());
			} else if (this.touchState == TouchState.ZOOM) {
				final float spread = this.pointerSpread(motionEvent);
				// Pointers are found by id, since their indices can change as fingers go down and
				// up.
				final PointF primary = new PointF(motionEvent.getX(motionEvent.findPointerIndex(this.primaryPointerId)), motionEvent.getY(motionEvent.findPointerIndex(this.primaryPointerId)));
				final PointF secondary = new PointF(motionEvent.getX(motionEvent.findPointerIndex(this.secondaryPointerId)), motionEvent.getY(motionEvent.findPointerIndex(this.secondaryPointerId)));
				// Rotation is the angle between the previous and current lines joining the two
				// fingers.
				final float angle = this.angleBetween(this.prevSecondary.x, this.prevSecondary.y, this.prevPrimary.x, this.prevPrimary.y, secondary.x, secondary.y, primary.x, primary.y);
				// Steps at a spread of 10 px or less skip scaling. Example: a spread growing from
				// 200 to 220 scales by 1.1, and 220 then becomes the base for the next step.
				if (spread > 10.0f) {
					final float scaleFactor = spread / this.pinchDistance;
					final PointF center = this.shapeEffect.getCenter();
					this.shapeEffect.updateCenter();
					final float offsetX = (1.0f - scaleFactor) * center.x;
					final float offsetY = (1.0f - scaleFactor) * center.y;
					this.shapeEffect.scale(scaleFactor);
					this.strokeEffect.scale(scaleFactor);
					this.pinchDistance = spread;
				}
				// Twists of 0.2 degrees or less are ignored; the angle is negated before rotating
				// about z.
				if (Math.abs(angle) > 0.2) {
					this.shapeEffect.rotate(0.0f, 0.0f, -angle);
					this.strokeEffect.rotate(0.0f, 0.0f, -angle);
				}
				this.prevPrimary = primary;
				this.prevSecondary = secondary;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// If a pointer lookup fails here, for instance because the first id is still -1, the
			// gesture falls back to NONE.
			try {
				this.pinchDistance = this.pointerSpread(motionEvent);
				this.secondaryPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
				this.prevPrimary = new PointF(motionEvent.getX(motionEvent.findPointerIndex(this.primaryPointerId)), motionEvent.getY(motionEvent.findPointerIndex(this.primaryPointerId)));
				this.prevSecondary = new PointF(motionEvent.getX(motionEvent.findPointerIndex(this.secondaryPointerId)), motionEvent.getY(motionEvent.findPointerIndex(this.secondaryPointerId)));
				// The pinch starts only when the fingers are more than 10 px apart; otherwise a
				// DRAG already under way continues.
				if (this.pinchDistance > 10.0f) {
					this.touchState = TouchState.ZOOM;
				}
			} catch (Exception ex) {
				this.touchState = TouchState.NONE;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Tilts the shape: a horizontal drag turns it about y, a vertical drag about x, and a
	 * two-finger twist spins it about z.
	 */
	private void handleDistortionTouch(final MotionEvent motionEvent) {
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.lastTouch.set(motionEvent.getX(), motionEvent.getY());
			this.touchState = TouchState.DRAG;
			this.primaryPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			this.touchState = TouchState.NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.touchState == TouchState.DRAG) {
				final float dx = motionEvent.getX() - this.lastTouch.x;
				final float dy = motionEvent.getY() - this.lastTouch.y;
				// Each pixel gives half a unit. A 20 px drag to the right gives 10 times
				// getDirection about y, and dragging down 20 px gives -10 about x.
				final float rotationY = dx * this.shapeEffect.getDirection() / 2.0f;
				final float rotationX = -dy / 2.0f;
				this.shapeEffect.rotate(rotationX, rotationY, 0.0f);
				this.strokeEffect.rotate(rotationX, rotationY, 0.0f);
				this.lastTouch.set(motionEvent.getX(), motionEvent.getY());
			} else if (this.touchState == TouchState.ZOOM) {
				final PointF primary = new PointF(motionEvent.getX(motionEvent.findPointerIndex(this.primaryPointerId)), motionEvent.getY(motionEvent.findPointerIndex(this.primaryPointerId)));
				final PointF secondary = new PointF(motionEvent.getX(motionEvent.findPointerIndex(this.secondaryPointerId)), motionEvent.getY(motionEvent.findPointerIndex(this.secondaryPointerId)));
				// The twist is scaled by the effect's rotation scale and direction before the 0.2
				// threshold test.
				final float factor = this.shapeEffect.getRotationScale() * this.shapeEffect.getDirection();
				final float angle = this.angleBetween(this.prevSecondary.x, this.prevSecondary.y, this.prevPrimary.x, this.prevPrimary.y, secondary.x, secondary.y, primary.x, primary.y) * factor;
				if (Math.abs(angle) > 0.2) {
					this.shapeEffect.rotate(0.0f, 0.0f, -angle);
					this.strokeEffect.rotate(0.0f, 0.0f, -angle);
				}
				this.prevPrimary = primary;
				this.prevSecondary = secondary;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Here the spread only decides whether ZOOM starts, since distortion has no scaling
			// step.
			this.pinchDistance = this.pointerSpread(motionEvent);
			this.secondaryPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
			this.prevPrimary = new PointF(motionEvent.getX(motionEvent.findPointerIndex(this.primaryPointerId)), motionEvent.getY(motionEvent.findPointerIndex(this.primaryPointerId)));
			this.prevSecondary = new PointF(motionEvent.getX(motionEvent.findPointerIndex(this.secondaryPointerId)), motionEvent.getY(motionEvent.findPointerIndex(this.secondaryPointerId)));
			if (this.pinchDistance > 10.0f) {
				this.touchState = TouchState.ZOOM;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Collects erase stroke points in image coordinates. Any exception drops the event silently.
	 */
	private void handleEraseTouch(final MotionEvent motionEvent) {
		try {
			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				this.touchState = TouchState.DRAG;
				// Each stroke starts fresh, so its first sampled move adds a single-point stroke.
				this.lastImagePoint = null;
				this.gestureTimer.start();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.touchState = TouchState.NONE;
				this.editor.setTouchPoint(null);
				// The pending erase is committed only when a finger lifts.
				this.eraseEffect.commitPending();
				break;
			case MotionEvent.ACTION_MOVE:
				// Erase strokes are sampled at most every 100 ms.
				if (this.touchState == TouchState.DRAG && this.gestureTimer.getElapsedMs() >= 100L) {
					this.gestureTimer.updateElapsed();
					final float scale = this.editor.getTransformState().scale;
					final PointF offset = this.editor.getTransformState().offset;
					// Screen to image is (screen - offset) / scale; for example, x 250 with offset
					// 50 and scale 2 gives 100.
					final float imageX = (motionEvent.getX() - offset.x) / scale;
					final float imageY = (motionEvent.getY() - offset.y) / scale;
					float angle = 0.0f;
					if (this.lastImagePoint == null) {
						this.lastImagePoint = new PointF(imageX, imageY);
						this.editor.addStroke(new StrokePoint(this.lastImagePoint));
						this.editor.setTouchPoint(new PointF(motionEvent.getX(), motionEvent.getY()));
					} else {
						final float dx = imageX - this.lastImagePoint.x;
						final float dy = imageY - this.lastImagePoint.y;
						final float diagonal = (float) Math.sqrt(0.125);
						this.angleBetween(0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.25f / diagonal, 0.25f / diagonal);
						// Steps of half an image unit or less on both axes are dropped, and
						// lastImagePoint stays put, so small steps add up until one passes.
						if (Math.abs(dx) > 0.5f || Math.abs(dy) > 0.5f) {
							final float length = (float) Math.sqrt(dx * dx + dy * dy);
							// This is the step's heading from its unit direction, measured against
							// +x. With y pointing down, a step straight down gives -90.
							angle = this.angleBetween(0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, dx / length, dy / length);
							if (angle < -180.0f) {
								angle += 360.0f;
							}
							if (angle > 180.0f) {
								angle -= 360.0f;
							}
							final PointF nextPoint = new PointF(imageX, imageY);
							this.editor.addStroke(new StrokePoint(this.lastImagePoint, nextPoint, angle));
							this.editor.setTouchPoint(new PointF(motionEvent.getX(), motionEvent.getY()));
							this.lastImagePoint = nextPoint;
						}
					}
				} else if (this.touchState == TouchState.ZOOM) {
					// Unlike image mode, erase zoom also pans by the midpoint shift, then scales
					// about the current midpoint.
					final float scaleFactor = this.pointerSpread(motionEvent) / this.pinchDistance;
					final PointF midpoint = new PointF();
					this.computeMidpoint(midpoint, motionEvent);
					final float shiftX = midpoint.x - this.zoomMidpoint.x;
					final float shiftY = midpoint.y - this.zoomMidpoint.y;
					// Restoring savedTransform first makes the shift and scale totals since the
					// pinch began, not per-event increments.
					this.editor.applyState(this.savedTransform);
					final TransformState transform = this.editor.getTransformState();
					this.editor.getTransformState().translate(shiftX, shiftY);
					transform.multiplyScale(scaleFactor);
					transform.scaleOffset(scaleFactor);
					transform.translate((1.0f - scaleFactor) * midpoint.x, (1.0f - scaleFactor) * midpoint.y);
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				this.pinchDistance = this.pointerSpread(motionEvent);
				// Only a spread above 10 px starts a zoom; otherwise the erase drag state is kept.
				if (this.pinchDistance > 10.0f) {
					this.savedTransform.copyFrom(this.editor.getTransformState());
					this.computeMidpoint(this.zoomMidpoint, motionEvent);
					this.touchState = TouchState.ZOOM;
				}
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			return;
		}
	}

	/**
	 * Hides the save selector on every event, dispatches by touch mode, and returns true in all
	 * cases; modes other than the four handled are consumed without effect.
	 */
	@Override
	public boolean onTouch(final View view, final MotionEvent motionEvent) {
		this.mainModeFragment.hideSaveSelector();
		switch (this.editor.getTouchMode()) {
		case SHAPE_TRANSLATION: {
			if (this.editor.isEraseAllowed()) {
				this.handleShapeTouch(motionEvent);
				// The editor is paused on every shape event, including lifts.
				this.editor.setPaused(true);
				this.updateRenderMode(RenderMode.SHAPE, motionEvent);
				break;
			}
			this.editor.confirmUndoEffect(this.deferredAction);
			break;
		}
		case SHAPE_DISTORTION: {
			if (this.editor.isEraseAllowed()) {
				this.handleDistortionTouch(motionEvent);
				this.editor.setPaused(true);
				this.updateRenderMode(RenderMode.SHAPE, motionEvent);
				break;
			}
			this.editor.confirmUndoEffect(this.deferredAction);
			break;
		}
		case SHAPE_ERASING: {
			// Erasing runs without the isEraseAllowed check and without pausing.
			this.handleEraseTouch(motionEvent);
			this.updateRenderMode(RenderMode.ERASE, motionEvent);
			break;
		}
		case IMAGE_TRANSLATION:
			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				// Snapshot at touch-down; each move reapplies it and adds the total offset from
				// lastTouch.
				this.savedTransform.copyFrom(this.editor.getTransformState());
				this.lastTouch.set(motionEvent.getX(), motionEvent.getY());
				this.touchState = TouchState.DRAG;
				this.gestureTimer.start();
				// Any fling or return in progress is cancelled before the drag begins.
				this.editor.cancelFling();
				this.editor.cancelReturn();
				break;
			}
			case MotionEvent.ACTION_UP: {
				this.gestureTimer.updateElapsed();
				// A short drag is treated as a fling.
				if (this.gestureTimer.getLastMs() <= 300L && this.touchState == TouchState.DRAG) {
					// The fling vector is the total drag since lastTouch was set, passed with its
					// duration in milliseconds. Longer drags, or any state other than DRAG, clamp
					// the image position instead.
					final float dx = motionEvent.getX() - this.lastTouch.x;
					final float dy = motionEvent.getY() - this.lastTouch.y;
					final float distance = (float) Math.sqrt(dx * dx + dy * dy);
					this.editor.startFling(this.gestureTimer.getLastMs(), 1, new PointF(dx, dy));
					break;
				}
				this.editor.clampImagePosition();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Only ZOOM enters here; a spread of 10 px or less falls through and is handled as
				// a pan from lastTouch.
				if (this.touchState != TouchState.DRAG && this.touchState == TouchState.ZOOM) {
					final float spread = this.pointerSpread(motionEvent);
					if (spread > 10.0f) {
						this.editor.applyState(this.savedTransform);
						// Scale is relative to the spread at pinch start and is applied about
						// zoomMidpoint: a spread of 300 against 200 gives 1.5.
						final float scaleFactor = spread / this.pinchDistance;
						final TransformState transform = this.editor.getTransformState();
						transform.multiplyScale(scaleFactor);
						transform.scaleOffset(scaleFactor);
						transform.translate((1.0f - scaleFactor) * this.zoomMidpoint.x, (1.0f - scaleFactor) * this.zoomMidpoint.y);
						break;
					}
				}
				this.editor.applyState(this.savedTransform);
				final float dx = motionEvent.getX() - this.lastTouch.x;
				final float dy = motionEvent.getY() - this.lastTouch.y;
				// A move with no displacement restarts the fling timer from this moment.
				if (Math.abs(dx) < 0.001f && Math.abs(dy) < 0.001f) {
					this.gestureTimer.updateElapsed();
					this.gestureTimer.start();
					break;
				}
				this.editor.getTransformState().translate(dx, dy);
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
				this.pinchDistance = this.pointerSpread(motionEvent);
				if (this.pinchDistance > 10.0f) {
					this.savedTransform.copyFrom(this.editor.getTransformState());
					this.computeMidpoint(this.zoomMidpoint, motionEvent);
					this.touchState = TouchState.ZOOM;
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				this.touchState = TouchState.NONE;
				// The finger left down pans on from the zoomed transform and its own position.
				this.savedTransform.copyFrom(this.editor.getTransformState());
				// With two fingers, the one still down is index 1 when index 0 lifts, and index 0
				// otherwise.
				final int remaining = motionEvent.getActionIndex() == 0 ? 1 : 0;
				this.lastTouch.set(motionEvent.getX(remaining), motionEvent.getY(remaining));
				break;
			}
			default:
				break;
			}
			break;
		default:
			break;
		}
		return true;
	}

}
