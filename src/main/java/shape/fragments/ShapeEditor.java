package shape.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import quavoza.shape.shapephotoeditor.R;
import quavoza.shape.shapephotoeditor.ShapeMainActivity;
import shape.classes.AppState;

/**
 * Owns the GL view, renderer, bitmaps and stroke queue. Fling and edge-return threads and the GL
 * thread call into it, and UI work is posted to the main thread through the handler.
 */
@SuppressLint("NewApi")
public class ShapeEditor {

	// components
	public ShapeMainActivity activity;
	public GLSurfaceView glView;
	ShapeRenderer renderer;
	private Handler handler;
	private EraserTopPanelFragment eraserTopPanel;
	
	// bitmaps
	private Bitmap sourceBitmap; 
	private Bitmap previewBitmap; 
	private Bitmap resultBitmap;
	
	// dimensions
	int viewWidth;
	int viewHeight;
		
	// strokes
	private PointF touchPoint;
	private StrokePoint currentStroke;
	/**
	 * strokeLock guards every use of the queue. volatile only covers the field reference, not the
	 * list contents.
	 */
	private volatile LinkedList<StrokePoint> strokeQueue;
	/**
	 * Written under strokeLock but read without it in hasPendingStrokes, so a reader may briefly
	 * see a stale value.
	 */
	private boolean hasPending;
	
	// flags
	final int stepZero = 0;
	final int stepOne = 1;
	final int stepTwo = 2;
	final int stepThree = 3;
	private boolean paused;
	boolean confirmShowing; // true while the confirmation dialog is showing
	private boolean eraseBlocked; // when set, erasing is not allowed
	
	// effects
	private Map<EffectType, GlShaderProgram> effectHandlers;
	
	// threads
	private Thread flingThread;
	private Thread returnThread;
	
	// enums
	private TouchMode touchMode;
	private RenderMode renderMode;
	private HistoryAction historyAction;
	SaveDestination saveDestination;
	
	// locks
	ReentrantLock strokeLock;
	/**
	 * Guards touchPoint only. Transform state moved by the fling and return threads is not locked
	 * here.
	 */
	ReentrantLock positionLock;
	
	// toast
	private Toast toast;
	
	// save
	private boolean saving;
	
	public ShapeEditor(ShapeMainActivity activity) {
		
		effectHandlers = new HashMap<EffectType, GlShaderProgram>();
		
		saving = false;
		
		touchMode = TouchMode.SHAPE_TRANSLATION;
		historyAction = HistoryAction.ERASE;

		strokeQueue = new LinkedList<StrokePoint>();
		strokeLock = new ReentrantLock();

		eraseBlocked = false;
		
		confirmShowing = false;
		renderMode = RenderMode.ALL;
		
		positionLock = new ReentrantLock();
		
		paused = false;
		
		this.activity = activity;
		
		// Fetched once, so the eraser fragment must already be registered. Every added stroke
		// notifies it.
		eraserTopPanel =  (EraserTopPanelFragment)FragmentRegistry.getFragment("eraserModeFragments").getTopPanel();
		
		Point size = new Point();
		this.activity.getWindowManager().getDefaultDisplay().getSize(size);
		viewWidth = size.x;
		// Screen height minus both panels, e.g. 1920 - 144 - 288 = 1488 at density 3. Must be set before
		// setupGlView, which sizes the renderer and the view from it.
		viewHeight = size.y 
				- (int)this.activity.getResources().getDimension(R.dimen.topPanelHeight) - (int)this.activity.getResources().getDimension(R.dimen.bottomPanelHeight);
		
		setupGlView();
		
		// handler for communicating with the UI thread
		handler = new EditorHandler(this, Looper.getMainLooper());
	}
	
	/**
	 * Creates a suitable effect handler
	 * @param effect 
	 */
	private void createEffectHandler(EffectType effect) {
		// The default branch also builds the NO_EFFECT handler used as the fallback in
		// getEffectHandler.
		GlShaderProgram handler;
		
		switch (effect) {
			case SHAPE_EFFECT:
				handler = new ShapeEffect(this);
				break;
			case SHAPE_STROKE_EFFECT:
				handler = new ShapeStrokeEffect(this);
				((ShapeStrokeEffect)handler).setViewWidth(viewWidth);
				break;
			case BLUR_EFFECT:
				handler = new BlurEffect(this);
				break;
			case OVERLAY_EFFECT:
				handler = new OverlayEffect(this);
				break;
			case ERASE_SHAPE_EFFECT:
				handler = new EraserProgram(this);
				break;
			case ERASER_CONTOUR_EFFECT:
				handler = new EraserContourEffect(this);
				break;
			default:
				handler = new NoEffectProgram(this);
				break;
		}
		
		// A second call for the same type replaces the stored handler without releasing the old
		// one.
		effectHandlers.put(effect, handler);
	}
	
	/** 
	 * GL setup
	 */
	private void setupGlView() {
		renderer = new ShapeRenderer(viewWidth, viewHeight, activity, this);
		glView = (GLSurfaceView)activity.findViewById(R.id.surfaceView);
		
		ViewGroup.LayoutParams params = glView.getLayoutParams();
		params.width = viewWidth;
		params.height = viewHeight;
		glView.setLayoutParams(params);
		
		glView.setEGLContextClientVersion(2);
		glView.setRenderer(renderer);
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glView.setDebugFlags( GLSurfaceView.DEBUG_LOG_GL_CALLS | GLSurfaceView.DEBUG_CHECK_GL_ERROR );
        glView.setOnTouchListener(new NoOpTouchListener(this));
        glView.setBackgroundColor(ContextCompat.getColor(activity, R.color.workspaceColorT));
        glView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns an appropriate effect handler, or the NO_EFFECT handler if none is registered
	 * @param effectType
	 */
	public GlShaderProgram getEffectHandler(EffectType effectType) {
		GlShaderProgram effect = effectHandlers.get(effectType);
		
		if (effect == null) {
			// Returns null if registerEffects has not run yet.
			return effectHandlers.get(EffectType.NO_EFFECT);
		} else {
			return effect;
		}
	}
	
	/**
	 * Creates the handlers for all effects
	 */
	public void registerEffects() {
		createEffectHandler(EffectType.NO_EFFECT);
		createEffectHandler(EffectType.SHAPE_STROKE_EFFECT);
        createEffectHandler(EffectType.SHAPE_EFFECT);
        createEffectHandler(EffectType.BLUR_EFFECT);
        createEffectHandler(EffectType.OVERLAY_EFFECT);
        createEffectHandler(EffectType.ERASE_SHAPE_EFFECT);
        createEffectHandler(EffectType.ERASER_CONTOUR_EFFECT);
	}
	
	/**
	 * Kicks off the "fling" animation.
	 * @param duration
	 * @param direction
	 * @param velocity
	 */
	
	public void startFling(long duration, int direction, PointF velocity) {
		// Each call starts a new thread and overwrites the reference, so cancelFling only reaches
		// the latest one.
		flingThread = new Thread(new FlingRunnable(this, duration, direction, velocity));
		flingThread.start();
	}
	
	/**
	 * Stores the rendered result and hands it to the UI thread for saving or sharing
	 * 
	 * @param result
	 */
	public void setResult(Bitmap result) {
		// The previous result is recycled here. Anything still pointing at it, such as
		// AppState.sourceBitmap after beginSave, must stop using it.
		if (resultBitmap != null) {
			resultBitmap.recycle();
		}

		resultBitmap = result;
		
		// message 0: save or share the result
		Message message = handler.obtainMessage(0);
		message.sendToTarget();
	}
	
	/**
	 * Sets the current touch point
	 * 
	 * @param point
	 */
	public void setTouchPoint(PointF point) {
		positionLock.lock();
		
		try {
			touchPoint = point;
		} finally {
			positionLock.unlock();
		}
	}
	
	/**
	 * Loads the image to be edited
	 */
	public void loadImage(Uri imageUri) {
		releaseBitmaps();
        // The source is taken from AppState.sourceBitmap, after releaseBitmaps has recycled the
        // previous source and preview.
        sourceBitmap = AppState.sourceBitmap;
        // getScaleFactor assumes this same 1280 limit; keep the two in step.
        previewBitmap = BitmapScaler.scale(sourceBitmap, 1280.0f, false);
        renderer.setBitmap(previewBitmap);
        glView.setBackgroundColor(Color.TRANSPARENT);
        glView.setVisibility(View.VISIBLE);
        requestFullRender();
        // Replaces NoOpTouchListener, so touches only act once a bitmap is loaded.
        glView.setOnTouchListener(new ShapeTouchHandler(this));
	}
	
	/**
	 * Creates and shows a toast
	 * 
	 * @param message
	 */
	public void showToast(String message) {
		// Cancelling first keeps rapid messages from queueing behind each other.
		if (toast != null) {
			toast.cancel();
		}
		
		RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.toast_layout, null);

		toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		
		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setText(message);
		toast.show();
	}
	
	/**
	 * Called when the user undoes or redoes an erase action. Sets the history action and
	 * redraws in the SHAPE_STROKE render mode.
	 * 
	 * @param action
	 */
	public void applyHistoryAction(HistoryAction action) {
		historyAction = action;
		renderMode = RenderMode.SHAPE_STROKE;
		glView.requestRender();
	}
	
	/**
	 * Sets the Touch Mode
	 * 
	 * @param mode
	 */
	public void setTouchMode(TouchMode mode) {
		// The renderer is only told to start erasing when erasing is allowed. The touch mode
		// changes either way.
		if (mode == TouchMode.SHAPE_ERASING && ! eraseBlocked) {
			renderer.startErasing();
		}
    	
		touchMode = mode;
	}
	
	/**
	 * Asks the user before undoing the effect of the eraser; the callback runs when
	 * the user confirms.
	 * 
	 * @param callback
	 */
	public void confirmUndoEffect(final ConfirmCallback callback) {
		// Prevents stacked dialogs. All three listeners clear the flag again.
		if (! confirmShowing) {
			confirmShowing = true;
			
			DialogInterface.OnClickListener yesClickListener = new ConfirmClickListener(this, callback);

			DialogInterface.OnClickListener noClickListener = new NegativeClickListener(this);

			DialogInterface.OnCancelListener cancelListener = new DialogCancelListener(this);

			DialogHelper.show(activity, null, "This will undo the effect of Eraser. Continue?", "Yes", "No", 
					yesClickListener, noClickListener, cancelListener);
		}
	}
	
	public void setRenderMode(RenderMode mode) {
		renderMode = mode;
		glView.requestRender();
	}
	
	/**
	 * Called by the shape panel's Set when its values changed; the effects already hold them, so
	 * what is left is to redraw everything when asked to.
	 */
	public void commitChanges(boolean render) {
		if (render) {
			requestFullRender();
		}
	}
	
	/**
	 * The first chosen shape brings in the background effects around it, so all is redrawn.
	 */
	public void enableShapeEffect() {
		requestFullRender();
	}
	
	public void startSaving(SaveDestination dest) {
		// While a save is in progress this is ignored. Otherwise it renders the full-size source
		// in SAVE mode; showPreview switches back to the preview.
		if (! saving) {
			saveDestination = dest;
			renderMode = RenderMode.SAVE;
			renderer.setBitmap(sourceBitmap);
			glView.requestRender();
		}
	}
	
	public void applyState(TransformState state) {
		renderer.getTransformState().copyFrom(state);
	}
	
	public void setPaused(boolean value) {
		paused = value;
	}
	
	public void resetRenderer() {
		renderer.reset();
	}
	
	public void setHistoryAction(HistoryAction action) {
		historyAction = action;
	}
	
	public void setEraseBlocked(boolean value) {
		eraseBlocked = value;
	}
	
	public void addStroke(StrokePoint stroke) {
		strokeLock.lock();

		try {
			strokeQueue.add(stroke);
			hasPending = true;
			// Called while strokeLock is held, so the fragment must not block on the queue.
			eraserTopPanel.onStrokeAdded();
		} finally {
			strokeLock.unlock();
		}
	}
	
	public void showPreview() {
		renderMode = RenderMode.ALL;
		renderer.setBitmap(previewBitmap);
		glView.requestRender();
	}
	
	public float getScaleFactor(){
		// Example: 2560x1920 gives min(0.5, 0.667) = 0.5, so the factor is 2.0. A size of exactly
		// 1280 on the larger side also yields 1.0.
		if(sourceBitmap.getWidth() >= 1280 || sourceBitmap.getHeight() >= 1280){
			float widthScale = 1280.0f/sourceBitmap.getWidth();
			float heightScale = 1280.0f/sourceBitmap.getHeight();
			float previewScale = Math.min(widthScale, heightScale);
			return 1/previewScale;
		} else 
			return 1.0f;
	}
	
	public RenderMode getRenderMode(){
		return renderMode;
	}
	
	public boolean isEraseAllowed() {
		return ! eraseBlocked;
	}
	
	public TouchMode getTouchMode(){
		return touchMode;
	}
	
	public Context getContext(){
		return activity;
	}
	
	/**
	 * On an empty queue this returns the previously popped stroke again, or null before any pop.
	 */
	public StrokePoint popStroke(){
		strokeLock.lock();
		
		try {
			
			if(! strokeQueue.isEmpty()){
				currentStroke = strokeQueue.getFirst();	
				strokeQueue.removeFirst();
				hasPending = !strokeQueue.isEmpty();
			}
			
		} finally {
			strokeLock.unlock();
		}
		
		return currentStroke;
	}
	
	/**
	 * Gets the location of the current touch input
	 */
	public PointF getTouchPoint(){
		positionLock.lock();
		
		try {
			return touchPoint;
		} finally {
			positionLock.unlock();
		}		
	}
	
	/**
	 * True while strokes are waiting in the queue.
	 */
	public boolean hasPendingStrokes(){
		return hasPending;
	}
	
	/**
	 * Requests a redraw in the ALL render mode.
	 */
	public void requestFullRender(){
		renderMode = RenderMode.ALL;
		glView.requestRender();
	}
	
	public HistoryAction getHistoryAction() {
		return historyAction;
	}
	
	/**
	 * Moves the image back when it leaves empty space at the edges of the view, and
	 * restores the scale when it dropped below the extra scale.
	 */
	public void clampImagePosition() {
		TransformState state = renderer.getTransformState();
		RectF bounds = state.bounds;
		
		float translateX = 0;
		float translateY = 0;

		boolean translate = false;

		// Left is tested before right, so when both sides show a gap only the left one is closed.
		// Example: left = 20 gives translateX = -20.
		if (bounds.left > 0) {
			translate = true;
			translateX = -bounds.left;
		} else if (bounds.right < viewWidth) {
			translate = true;
			translateX = viewWidth - bounds.right;
		}

		if (bounds.top > 0) {
			translate = true;
			translateY = -bounds.top;
		} else if (bounds.bottom < viewHeight) {
			translate = true;
			translateY = viewHeight - bounds.bottom;
		}

		// The scale is restored at once, while the translation is animated on its own thread.
		if (state.scale < state.coverScale) {
			state.scale = state.coverScale;
			requestFullRender();
		}
		
		if (translate) {
			returnThread = new Thread(new EdgeReturnRunnable(this, translateX, translateY));
			returnThread.start();
		}
	}
	
	/**
	 * Cancels any currently running fling animation
	 */
	public void cancelFling(){
		if (flingThread != null) {
			flingThread.interrupt();
		}	
	}
	
	/**
	 * Cancels any currently running image return animation
	 */
	public void cancelReturn(){
		if (returnThread != null) {
			returnThread.interrupt();
		}
	}
	
	/**
	 * Saves by handing the result bitmap to AppState, which ends the save
	 */
	public void beginSave() {
		if (saving) {
			showToast("Already Saving...");
		} else {
			saving = true;
			// Same object as resultBitmap, so recycling in setResult affects AppState.sourceBitmap
			// too.
			AppState.sourceBitmap = resultBitmap;
			saving = false;
		}
	}

	/**
	 * Shares the result image through a chooser
	 */
	public void shareImage() {
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "#shapical");
		// insertImage adds the bitmap to the media store, so each share leaves a copy in the
		// gallery. It gives null when the media store cannot take it, and then nothing is shared.
		String imageUrl = MediaStore.Images.Media.insertImage
				(activity.getContentResolver(), resultBitmap, "title", "description");
		if (imageUrl == null) {
			showToast("Unable to share the picture");
			return;
		}
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
        share.setType("image/png");
        activity.startActivity(Intent.createChooser(share, "Share to"));
	}

	/**
	 * Disposes of all app bitmap resources
	 */
	public void releaseBitmaps() {
        // Effect programs are released along with the bitmaps. resultBitmap is left alone.
        for (GlShaderProgram effect : effectHandlers.values()) {
        	effect.release();
        }
        
        if (sourceBitmap != null) {
        	sourceBitmap.recycle();
        	sourceBitmap = null;
        }
        
        if (previewBitmap != null) {
        	previewBitmap.recycle();
        	previewBitmap = null;
        }
	}
	
	public TransformState getTransformState() {
		return renderer.getTransformState();
	}
	
	/**
	 * Centers the shape and shape stroke effects on the base rectangle.
	 */
	public void updateEffectCenters() {
		ShapeEffect shapeEffect = (ShapeEffect)getEffectHandler(EffectType.SHAPE_EFFECT);
		ShapeStrokeEffect shapeStrokeEffect = (ShapeStrokeEffect)getEffectHandler(EffectType.SHAPE_STROKE_EFFECT);
		
		RectF baseRect = renderer.getTransformState().baseRect;
		// Half of right and bottom equals the midpoint only when left and top are 0. Example:
		// right 1000, bottom 800 gives (500, 400).
		float x = baseRect.right / 2.0f;
		float y = baseRect.bottom / 2.0f;
		
		shapeEffect.setCenter(x, y);
		shapeStrokeEffect.setCenter(x, y);
		
		requestFullRender();
	}
}
