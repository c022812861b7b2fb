/*
 * Runs the main photo editing screen. It takes the image in AppState.sourceBitmap, shows it in a
 * StickerView and a GL renderer, and lets the user open panels for filters, text, shapes, sparkle
 * strokes, stickers, tools, fusion, pixel and color-fog overlays. onClick changes which panel
 * layout is visible. goNext and onBackPressed close one panel at a time, checking sub-panels
 * before their parents. Tool settings are stored as int progress fields: the setXxxSeek methods
 * load one into the shared strength seek bar and attach its listener, and applyFilters builds a
 * single GPUImage filter group from all of them. Images and overlays pass to other screens through
 * static AppState fields.
 */
package quavoza.shape.shapephotoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.xiaopo.flying.sticker.StickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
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
import shape.adapter.FilterAdapter;
import shape.adapter.FilterSelectListener;
import shape.adapter.StickerAdapter;
import shape.adapter.StickerSubAdapter;
import shape.classes.AppState;
import shape.classes.FilterAdjuster;

/**
 * Acts as the click and touch listener for its buttons and the StickerView. The separate listener
 * classes it creates are given this activity, so they can read and write its package-visible
 * fields.
 */
public class ShapeEditImageActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	
	LinearLayout toolsLayout;
	LinearLayout magicLayout;
	LinearLayout stickerLayout;
	SeekBar effectSeekBar;
	RelativeLayout optionsLayout;

	/**
	 * Stored progress for each adjustment. The setXxxSeek methods load these into strengthSeekBar,
	 * and applyFilters reads them. onCreate and resetEditor set the same starting values, for
	 * example brightness 50, hueShift 0 and vignetteStrength 100.
	 */
	int brightness,contrast,saturation,sharpness,vignetteStrength,hueShift,blurAmount,warmth,swirlStrength;
	ImageButton toolsButton,fusionButton,pixelButton,colorFogButton;
	LinearLayout swirlLayout,llflip;
	ImageButton undoButton, resetButton, brushStyleButton,mainResetButton;
	RelativeLayout brushLayout;
	RelativeLayout gridLayout;
	HorizontalListView hlvStickers,hlvTools,hlvBrush;
	GridView stickerGrid;
	RelativeLayout seekBarLayout;
	SeekBar sbx,sby,sbradius;
	RelativeLayout rlPixel;
	String[] assetNames,extraNames;
	/**
	 * category holds the asset folder of the open sticker-style panel; onClick sets it to stk,
	 * tools, pixel or colorfog.
	 */
	String selectedName,category = "stk",assetFolder;
	ArrayList<String> itemNames,brushNames;

	RecyclerView recyclerView;
	private FilterSelectListener filterSelectListener = new ImageFilterListener(this);
	FilterAdapter adapter;
	
    com.seu.magicfilter.a.e magicRenderer;
	private int brushSize;
	private int stepSize;
	/**
	 * Passed as the last argument with every stroke point sent to the StickerView; both setup
	 * paths start it at 0.
	 */
	int touchMode;
	int lastIndex;
	/**
	 * Static, so every instance shares it, and neither startStroke nor resetEditor resets it. The
	 * first move of a new stroke can therefore land on a skipped count.
	 */
	private static int moveCounter;
	private float lastX, lastY;
	/**
	 * Points sent in the current stroke. startStroke counts the first point, moveStroke adds one
	 * for each move it sends, and recordStroke moves the total into strokeHistory.
	 */
	private int strokeCount;
	/**
	 * Holds one entry per finished stroke; onCreate and resetEditor replace it with a new empty
	 * list.
	 */
	private List<Integer> strokeHistory;
	LinearLayout filterPanel;
	int alphaValue;

	StickerView stickerView;
	GLSurfaceView glView;

    Bitmap currentBitmap;
    GPUImageFilter currentFilter;
    FilterAdjuster filterAdjuster;
    GPUImage gpuImage;
    
    ImageView  img_back,frameStickerImageView,ivpixelcolor; 
    ImageButton btnnext;
	ImageView fliphz,flipvc;
	/**
	 * sparkleMode decides whether onTouch draws strokes. The three enable flags decide which
	 * optional filters applyFilters adds to the chain.
	 */
	boolean hasHoneycomb,blurEnabled=false,vignetteEnabled=false,swirlEnabled=false,sparkleMode=false;
	
	ImageButton btnfilter, btntext, btnshape, btnsparkle, btnsticker;
	
	ProgressDialog progressDialog;

	int initialRadius = 70;
	/**
	 * centerX, centerY and radius are passed straight to the swirl filter that the vignette tool adds
	 * in applyFilters.
	 */
	float centerX = 0.5f;
	float centerY = 0.5f;
	float radius = 0.5f;
	
    /**
     * Returns a new bitmap of the same size, mirrored by a negative scale on one axis with
     * filtering on. Flag 1 mirrors top to bottom, flag 2 mirrors left to right, and any other flag
     * returns null without creating a bitmap.
     */
    public static Bitmap flipBitmap(Bitmap source,int flag) {
        // Inititalise the matrix
        Matrix matrix = new Matrix();
        switch ( flag ) {
        case 1: // flip vertical
            // y = y * -1
            matrix.preScale(1.0f, -1.0f);
            break;
        case 2: // flip horizontal
            // x = x * -1
            matrix.preScale(-1.0f, 1.0f);
            break;
        default:
            return null;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    /**
     * Sends a point only on some move events. If the finger moved less than one pixel on both
     * axes, the previous point is kept, so a sent point can repeat the last one.
     */
    private void moveStroke(float x,float y)
    {

		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		if (dx >= 1 || dy >= 1) {
			lastX = x;
			lastY = y;
		}
		// only every third move event adds a point to the stroke
    	if(moveCounter == 0){
    		moveCounter = 3;
    	}
        // Trace from 0: the counter is reset to 3 and the point is sent, then 2 and 1 are skipped,
        // then 0 resets it and sends again. So the first, fourth and seventh calls send points.
        if(moveCounter ==3) {

    		strokeCount++;
    		stickerView.a(lastX, lastY, brushSize, touchMode);
        }
    	moveCounter--;  
    }
    
    /**
     * Copies the 3x3 matrix row by row. Index 2 and 5 hold the x and y translation, and 0 and 4
     * the x and y scale; onTouch reads them at these positions.
     */
    public static float[] matrixValues(Matrix matrix) {
		float[] floats = new float[9];
		matrix.getValues(floats);
		return floats;
	}
    
    /**
     * Lists the entry names under an asset folder; an IOException goes to the caller, and each
     * onClick case catches it.
     */
    String[] listAssets(String path) throws IOException
	{
		return getAssets().list(path);
	}
    
    /**
     * Same listing, wrapped in a new ArrayList so the caller gets a list it can resize.
     */
    final ArrayList<String> listAssetNames(String dirname) throws IOException
    {
       return new ArrayList<String>(Arrays.asList(getAssets().list(dirname)));
    }
    
    /**
     * Starts a stroke at the touch-down point and sends it at once, so even a tap with no moves
     * adds one point.
     */
    private void startStroke(float x,float y) {


		this.lastX = x;
		this.lastY = y;
		stickerView.a(lastX, lastY, brushSize, touchMode);
		strokeCount++;
    }
    
    
	/**
	 * Maps the stored value onto the bar with integer math. With stepSize 20, brightness 50 gives
	 * (50 - 20) * 10 / 6 = 50, brightness 80 gives 100, and brightness 20 gives 0.
	 */
	final void setBrightnessSeek() {
		
		int seekVal = (brightness - stepSize) * 10 / 6;
		strengthSeekBar.setProgress(seekVal);
		
		strengthSeekBar
				.setOnSeekBarChangeListener(new BrightnessSeekBarListener(
						ShapeEditImageActivity.this));
	}

	/**
	 * Same mapping as brightness; the default contrast of 50 shows as 50.
	 */
	final void setContrastSeek() {
		int seekVal = (contrast - stepSize) * 10 / 6;
		strengthSeekBar.setProgress(seekVal);
			strengthSeekBar
				.setOnSeekBarChangeListener(new ContrastSeekBarListener(
						ShapeEditImageActivity.this));
	}

	/**
	 * Unlike brightness and contrast, the stored warmth goes to the bar unchanged. Hue, sharpness,
	 * vignette and saturation below work the same way.
	 */
	final void setWarmthSeek() {

		strengthSeekBar.setProgress(warmth);
		
		strengthSeekBar
				.setOnSeekBarChangeListener(new WarmthSeekBarListener(
						ShapeEditImageActivity.this));
	}

	final void setHueSeek() {

		strengthSeekBar.setProgress(hueShift);
			strengthSeekBar
				.setOnSeekBarChangeListener(new HueSeekBarListener(
						ShapeEditImageActivity.this));
	}
	
	final void setSharpnessSeek() {
		strengthSeekBar.setProgress(sharpness);
		strengthSeekBar
				.setOnSeekBarChangeListener(new SharpnessSeekBarListener(
						ShapeEditImageActivity.this));
	}

	final void setVignetteSeek() {
		strengthSeekBar.setProgress(vignetteStrength);
		
		strengthSeekBar.setOnSeekBarChangeListener(new VignetteSeekBarListener(this));

	}

		final void setSaturationSeek() 
		{
			strengthSeekBar.setProgress(saturation);
			
			strengthSeekBar
					.setOnSeekBarChangeListener(new SaturationSeekBarListener(
							ShapeEditImageActivity.this));
		}

	    /**
	     * Setting swirlEnabled makes the next applyFilters add the fixed-center vignette filter
	     * driven by swirlStrength. The flag stays set until onCreate or resetEditor clears it.
	     */
	    final void setSwirlSeek()
	    {
	    	
	    	strengthSeekBar.setProgress(swirlStrength);
			swirlEnabled = true;
			strengthSeekBar.setOnSeekBarChangeListener(new SwirlSeekBarListener (
							this));
	    }

	    /**
	     * Setting blurEnabled makes the next applyFilters add the white balance filter driven by
	     * blurAmount. Like the swirl flag, it stays set until a reset.
	     */
	    final void setBlurSeek() {
	    	strengthSeekBar.setProgress(blurAmount);
			blurEnabled = true;
			strengthSeekBar
					.setOnSeekBarChangeListener(new BlurSeekBarListener(
							this));
		}
	 
	/**
	 * Builds a fresh filter list on every call, so each call reapplies every stored value rather
	 * than only the one that changed. The order in the list is the order the group runs the
	 * filters.
	 */
	final void applyFilters(){
		List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
		// The constructor arguments are only starting values; each filter then gets a new
		// FilterAdjuster fed with its stored progress.
		currentFilter = new GPUImageBrightnessFilter(1.5f);
		filterAdjuster = new FilterAdjuster(currentFilter);
		filterAdjuster.setProgress(brightness);
		filters.add(currentFilter);
		
		currentFilter = new GPUImageContrastFilter(2.0f);
		filterAdjuster = new FilterAdjuster(currentFilter);
		filterAdjuster.setProgress(contrast);
		filters.add(currentFilter);
		
		// The exposure filter is driven by the warmth value.
		currentFilter = new GPUImageExposureFilter(50f);
		filterAdjuster = new FilterAdjuster(currentFilter);
		filterAdjuster.setProgress(warmth);
		filters.add(currentFilter);
		
		currentFilter = new GPUImageHueFilter(1.5f);
		filterAdjuster = new FilterAdjuster(currentFilter);
		filterAdjuster.setProgress(hueShift);
		filters.add(currentFilter);
		
		currentFilter = new GPUImageSaturationFilter(1.5f);
		filterAdjuster = new FilterAdjuster(currentFilter);
		filterAdjuster.setProgress(sharpness);
		filters.add(currentFilter);
		// The vignette tool's swirl takes its center from centerX and centerY, both 0.5 by default.
		// The swirl tool's vignette below always uses a fixed center of 0.5, 0.5.
		if(vignetteEnabled){
			PointF centerPoint = new PointF();
			centerPoint.x = centerX;
			centerPoint.y = centerY;
			currentFilter = new GPUImageSwirlFilter(radius,1.0f, centerPoint);
			filterAdjuster = new FilterAdjuster(currentFilter);
			filterAdjuster.setProgress(vignetteStrength);
			filters.add(currentFilter);
			}
		
		// The sharpen filter starts at 2.0 and is then given the saturation value through its
		// adjuster.
		GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
		sharpenFilter.setSharpness(2.0f);
		currentFilter = sharpenFilter;
		filterAdjuster = new FilterAdjuster(currentFilter);
		filterAdjuster.setProgress(saturation);
		filters.add(currentFilter);
		
		
		if(swirlEnabled){
			PointF centerPoint = new PointF();
			centerPoint.x = 0.5f;
			centerPoint.y = 0.5f;
			currentFilter = new GPUImageVignetteFilter(centerPoint,new float[] { 0f, 0f, 0f }, 0.3f, 0.75f);
			filterAdjuster = new FilterAdjuster(currentFilter);
			filterAdjuster.setProgress(swirlStrength);
			filters.add(currentFilter);
		}
		
		
		if(blurEnabled){
			// Added only after the blur tool has been opened; it is driven by blurAmount.
			currentFilter = new GPUImageWhiteBalanceFilter(0.0f, 50.0f);
			filterAdjuster = new FilterAdjuster(currentFilter);
			filterAdjuster.setProgress(blurAmount);
			filters.add(currentFilter);
			
		}
		
		// Once the group is set, currentFilter points to the group, but filterAdjuster still
		// refers to the last single filter added.
		GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filters);
		gpuImage.setFilter(filterGroup);
		gpuImage.requestRender();
		currentFilter=filterGroup;
	}
	
	/**
	 * ImageView.setAlpha takes 0 to 255, so progress is doubled: the starting 50 becomes 100,
	 * about 39 percent opacity. It also resets the overlay's strength each time the color-fog
	 * panel opens.
	 */
	final void initAlphaSeek() {
		alphaValue = 50;
		frameStickerImageView.setAlpha(alphaValue * 2);
		effectSeekBar.setProgress(alphaValue);
		effectSeekBar.setOnSeekBarChangeListener(new ShapeAlphaSeekListener(
				ShapeEditImageActivity.this));
	}

	/**
	 * Opens a flower-wheel color picker that starts at white, with density 12 and the hex entry
	 * field shown. Color changes, the ok button and cancel each go to their own listener class.
	 */
	private	void showColorPicker(){
		ColorPickerDialogBuilder.with(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("Choose color").initialColor(Color.WHITE).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new ShapeColorChangeListener(this))
				.setPositiveButton("ok", new ShapeColorPickListener(this))
				.setNegativeButton("cancel", new ShapeDialogCancelListener(this))
				.showColorEdit(true).setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright)).build().show(); 
		

	}

	    /**
	     * Runs on finger-up. It stores how many points this stroke sent in strokeHistory and passes
	     * that count on. Then it zeroes the count so the next stroke starts fresh. A tap with no
	     * moves still records 1, from startStroke.
	     */
	    private void recordStroke()
	    {
	           this.strokeHistory.add(this.strokeCount); 
	          stickerView.a(this.strokeCount);
	           this.strokeCount = 0;
	    }

	    /**
	     * Linear blend over 0 to 100: progress 0 gives start and 100 gives end. With 25, 10 and 30
	     * it gives 15. Values outside 0 to 100 extrapolate.
	     */
	    protected float interpolate(int progress, float start, float end) {
		    	return start + progress * (end - start) / 100f;
		}
	    
	    /**
	     * Draws centered multi-line text at 26 dp on a transparent ARGB_8888 bitmap. The bitmap is
	     * sized to the widest line by character count plus 50 pixels per whole density unit, with
	     * 10 dp of padding above and below.
	     */
	    public Bitmap createTextBitmap(Context context, String text, int textColor, String fontStyle) {
	     	    float scale = getResources().getDisplayMetrics().density;	     	    
	     	    Paint textPaint = new Paint();
	     	    float textWidth = textPaint.measureText(text);
	     	    textPaint.setTextSize(26 * scale);
	     	    textPaint.setFakeBoldText(true);
	     		textPaint.setColor(textColor);
	     	    textPaint.setTypeface(Typeface.createFromAsset(getAssets(),fontStyle));
	     	    textPaint.setAntiAlias(true);
	     	    textPaint.setTextSkewX(0.0f);
	     	    Rect bounds = new Rect();
	    	    textPaint.getTextBounds( text, 0, text.length(), bounds );
	    	    String[] lines = text.split("\n");
	    	    // Line height comes from the bounds of the whole string at 26 dp, so every line
	    	    // gets the same slot height.
	    	    float lineHeight = bounds.height(); 
	    	    float lineGap = lineHeight*0.2f;
	     	    // At density 2 with a 40 pixel line height and 3 lines: the gap is 8, and the
	     	    // height is 2 * 20 + 3 * 40 + 2 * 8 = 176 pixels. Empty text splits into one empty
	     	    // line, which leaves only the 20 dp of padding.
	     	    int height = (int) (2*(10*scale) + lines.length*lineHeight + (lines.length - 1)*lineGap);
	    	    int longest = 0;
	    	    // find the longest line
	     	    for ( int i=0; i<lines.length-1; i++ ) {
	    		    if(lines[i+1].length()>lines[longest].length()){
	    		    	longest=i+1;
	    		    }
	    	    } 
	    	    float maxLineWidth = textPaint.measureText(lines[longest]);
	     	    // The cast drops the fraction of the density, so on a 1.5 density screen the extra
	     	    // width is 50 pixels, not 75.
	     	    int width = (int) maxLineWidth+50*(int)scale;
	     	    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	     	    Canvas canvas = new Canvas(bitmap);
	    	    for ( int i=0; i<lines.length; i++ ) {
		    	    textPaint.setTextAlign(Paint.Align.CENTER);
		    	    Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
		    	    int startYPoint = (int) (i*lineHeight + 10*scale +i*lineGap);
		    	    int endYPoint = (int) ((i+1)*lineHeight + 10*scale +i*lineGap);	    	    
		    	    
		    	    // Centers the font's full top-to-bottom box inside each line slot. The slot
		    	    // starts at startYPoint, and subtracting fmi.top, which is negative, moves
		    	    // from the box top down to the baseline.
		    	    int baseline = startYPoint + (endYPoint-startYPoint- fmi.bottom + fmi.top)/2 - fmi.top;
		    	    canvas.drawText( lines[i], width/2, baseline, textPaint );
		    	}
	     	    canvas.save(Canvas.ALL_SAVE_FLAG);
	     	    canvas.restore();
	     	    return bitmap;
	     	}
	    
	    /**
	     * Renders the view at its current laid-out size after calling stickerView.c(). If the view
	     * has not been laid out, width or height is 0 and Bitmap.createBitmap throws.
	     */
	    public Bitmap captureView(View view) {
	    	stickerView.c();
	        Bitmap bitmap = Bitmap.createBitmap(
	        view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(bitmap);	         
	        view.draw(canvas);
	        return bitmap; 
	        }	        
		
	    
	/**
	 * Must run before any other code reads a view field; the renderer is built here with glView,
	 * so glView is looked up first.
	 */
	public void initViews()
	{
		glView = (GLSurfaceView) findViewById(R.id.glsurfaceview_image);
		filterPanel = (LinearLayout) findViewById(R.id.layout_filter);
		magicRenderer = new com.seu.magicfilter.a.e(getApplicationContext(), glView);
		 recyclerView = (RecyclerView) findViewById(R.id.filter_listView);
		 LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		 layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		 recyclerView.setLayoutManager(layoutManager);

		try {

			// Each file name in filter_thumb becomes one adapter entry. If the listing fails, the
			// recycler is left without an adapter and filter taps reach nothing.
			String[] files = getAssets().list("filter_thumb");
			adapter = new FilterAdapter(getApplicationContext(), files);
			recyclerView.setAdapter(adapter);
			adapter.setListener(filterSelectListener);
		} catch (IOException e) {
			e.printStackTrace();
		}

		stickerView = (StickerView) findViewById(R.id.img);
		img_back = (ImageView) findViewById(R.id.ivback_edit);
		frameStickerImageView = (ImageView) findViewById(R.id.ivfrm);
		ivpixelcolor = (ImageView)findViewById(R.id.ivpixelcolor);
		btnnext = (ImageButton) findViewById(R.id.btnnext_edit);
		flipvc = (ImageView) findViewById(R.id.flipvc);
		fliphz = (ImageView) findViewById(R.id.fliphz);
		btnfilter = (ImageButton) findViewById(R.id.btn_filter);
		btntext = (ImageButton) findViewById(R.id.btn_text);
		btnshape = (ImageButton) findViewById(R.id.btn_shape);
		btnsparkle = (ImageButton) findViewById(R.id.btn_sparkle);
		btnsticker = (ImageButton) findViewById(R.id.btn_sticker);
		toolsButton = (ImageButton) findViewById(R.id.btn_tools);
		fusionButton = (ImageButton) findViewById(R.id.btn_fusion);
		pixelButton = (ImageButton) findViewById(R.id.btn_pixel);
		colorFogButton = (ImageButton) findViewById(R.id.btn_colorfog);
		undoButton = (ImageButton) findViewById(R.id.Button_undo);
		resetButton = (ImageButton) findViewById(R.id.Button_reset);
		brushStyleButton = (ImageButton) findViewById(R.id.Button_bstyle);
		mainResetButton = (ImageButton) findViewById(R.id.btn_resetmain);
		optionsLayout = (RelativeLayout) findViewById(R.id.rl_options);
		imgHolderLayout = (RelativeLayout) findViewById(R.id.rlimg);
		gridLayout = (RelativeLayout) findViewById(R.id.rlgv);
		brushLayout = (RelativeLayout) findViewById(R.id.rlbrush);

		seekBarLayout = (RelativeLayout) findViewById(R.id.seekbarlayout);
		rlPixel = (RelativeLayout) findViewById(R.id.rlpixel);
		effectSeekBar = (SeekBar) findViewById(R.id.seekbar1);
		strengthSeekBar = (SeekBar) findViewById(R.id.seekbar2);
		sbx = (SeekBar) findViewById(R.id.sbx);
		sby = (SeekBar) findViewById(R.id.sby);
		sbradius = (SeekBar) findViewById(R.id.sbradius);
		frameLayout = (FrameLayout) findViewById(R.id.frm);
		stickerGrid = (GridView) findViewById(R.id.gvsticker); 
		stickerLayout = (LinearLayout) findViewById(R.id.llstickers);
		magicLayout = (LinearLayout) findViewById(R.id.llmagic);
		toolsLayout = (LinearLayout) findViewById(R.id.llfilters);
		swirlLayout = (LinearLayout)findViewById(R.id.llsbswirl);
		llflip = (LinearLayout)findViewById(R.id.llflip);
		hlvStickers = (HorizontalListView) findViewById(R.id.hlvstickers);
		hlvBrush = (HorizontalListView)findViewById(R.id.hlvbrush);
		hlvTools = (HorizontalListView) findViewById(R.id.hlvfilters);

		// The undo, reset and brush style buttons get this activity as their listener here.
		// onCreate then replaces those three with their own listeners, so onClick has no cases for
		// them.
		btnfilter.setOnClickListener(this);
		btntext.setOnClickListener(this);
		btnshape.setOnClickListener(this);
		btnsparkle.setOnClickListener(this);
		btnsticker.setOnClickListener(this);
		toolsButton.setOnClickListener(this);
		fusionButton.setOnClickListener(this);
		pixelButton.setOnClickListener(this);
		colorFogButton.setOnClickListener(this);
		brushStyleButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
 		resetButton.setOnClickListener(this);
		img_back.setOnClickListener(this);
		btnnext.setOnClickListener(this);
		ivpixelcolor.setOnClickListener(this);
	
		mainResetButton.setOnClickListener(this);
		stickerView.setOnTouchListener(this);


	}

	
	/**
	 * Closes the deepest open panel, using the same checks as onBackPressed. Brush, swirl and flip
	 * are checked before their parent panels, so closing one brings its parent back. Only when no
	 * panel is open does it export the image and move on.
	 */
	public void goNext()
	{
		if(brushLayout.getVisibility() == View.VISIBLE){
			brushLayout.setVisibility(View.GONE);
			magicLayout.setVisibility(View.VISIBLE);
			seekBarLayout.setVisibility(View.GONE);
		}
		else if(swirlLayout.getVisibility() == View.VISIBLE){
			swirlLayout.setVisibility(View.GONE);
			seekBarLayout.setVisibility(View.GONE);
		}
		else if(llflip.getVisibility() == View.VISIBLE){
			llflip.setVisibility(View.GONE);
			toolsLayout.setVisibility(View.VISIBLE);
			seekBarLayout.setVisibility(View.GONE);
		}
		else if(magicLayout.getVisibility() == View.VISIBLE){
			magicLayout.setVisibility(View.GONE);
			optionsLayout.setVisibility(View.VISIBLE);
			seekBarLayout.setVisibility(View.GONE);
			sparkleMode = false;
		}
		
		else if(filterPanel.getVisibility() == View.VISIBLE)
		{
			filterPanel.setVisibility(View.GONE);
			optionsLayout.setVisibility(View.VISIBLE);
			seekBarLayout.setVisibility(View.GONE);
		}
		else if(gridLayout.getVisibility() == View.VISIBLE)
		{
			gridLayout.setVisibility(View.GONE);
			stickerLayout.setVisibility(View.GONE);
			seekBarLayout.setVisibility(View.GONE);
			imgHolderLayout.setVisibility(View.VISIBLE);
			optionsLayout.setVisibility(View.VISIBLE);
		}
		else if(stickerLayout.getVisibility() == View.VISIBLE)
			
		{
			stickerLayout.setVisibility(View.GONE);
			seekBarLayout.setVisibility(View.GONE);
			effectSeekBar.setVisibility(View.GONE);
			rlPixel.setVisibility(View.GONE);
			optionsLayout.setVisibility(View.VISIBLE);
		}
		else if(toolsLayout.getVisibility() == View.VISIBLE)
		{
			toolsLayout.setVisibility(View.GONE);
			seekBarLayout.setVisibility(View.GONE);
			effectSeekBar.setVisibility(View.GONE);
			rlPixel.setVisibility(View.GONE);
			optionsLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			// Flattens the frame with all overlays into AppState.sourceBitmap, which the save
			// screen reads after this activity finishes.
			AppState.sourceBitmap = captureView(frameLayout);
	    	Intent intent = new Intent(getApplicationContext(), ShapeSaveImageActivity.class);
	    	startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Starts again from AppState.croppedBitmap rather than sourceBitmap. It clears the overlay in
	 * both the view and AppState, and restores the same defaults that onCreate sets.
	 */
	public void resetEditor()
	{
		// Pixel and color-fog captures write into AppState.sourceBitmap, so reloading
		// croppedBitmap drops everything that was flattened into it.
		currentBitmap = AppState.croppedBitmap;
		magicRenderer.b(currentBitmap);
		stickerView.setImageBitmap(currentBitmap);
		frameStickerImageView.setImageDrawable(null);
		AppState.overlayDrawable = null;
	    stickerView.b();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            hasHoneycomb = true;
        }		
        blurEnabled = false;
		vignetteEnabled = false;
		swirlEnabled = false;
		// A new GPUImage discards the filter group set by applyFilters.
		gpuImage = new GPUImage(this);
		
		brightness = 50;
		contrast = 50;
		swirlStrength = 1;
		saturation = 50;
		hueShift = 0;
		blurAmount = 70;
		warmth = 50;
		sharpness = 50;
		vignetteStrength = 100;
		stepSize = 20;
		sparkleMode = false;
		strokeCount = 0;
		touchMode = 0;
		lastIndex = 0;
		// These defaults repeat those in onCreate; the two lists must change together.
		this.strokeHistory = new ArrayList<Integer>();
		alphaValue = 50;
		sbx.setMax(10);
		sbx.setProgress(5);
		sby.setMax(10);
		sby.setProgress(5);
		sbradius.setMax(10);
		sbradius.setProgress(5);
		imgHolderLayout.setVisibility(View.VISIBLE);
		gridLayout.setVisibility(View.GONE);
		filterPanel.setVisibility(View.GONE);
		swirlLayout.setVisibility(View.GONE);
		llflip.setVisibility(View.GONE);
		brushLayout.setVisibility(View.GONE);
		magicLayout.setVisibility(View.GONE);
		stickerLayout.setVisibility(View.GONE);
		toolsLayout.setVisibility(View.GONE);
		seekBarLayout.setVisibility(View.GONE);
		effectSeekBar.setVisibility(View.GONE);
		rlPixel.setVisibility(View.GONE);
		optionsLayout.setVisibility(View.VISIBLE);		
	}
	
	
	
  /**
   * Handles the two screens this activity starts: request 200 for text and request 111 for shapes.
   * Any other result is ignored.
   */
  @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  		if(requestCode==200 && resultCode == RESULT_OK){
  			
  			// The text screen leaves its text, color and font asset path in AppState. The
  			// resulting bitmap is wrapped in a drawable and handed to the StickerView.
  			Bitmap textBitmap = createTextBitmap(this, AppState.defaultText, AppState.defaultTextColor, AppState.defaultFontPath);
  			BitmapDrawable textDrawable = new BitmapDrawable(getResources(),textBitmap);
			stickerView.a(textDrawable);
  			
  		}
  		
  		else if(requestCode==111 && resultCode == 111){
  			// The shape screen must return result code 111 rather than RESULT_OK for its new
  			// AppState.sourceBitmap to be loaded.
  			magicRenderer.b(AppState.sourceBitmap);
  			stickerView.setImageBitmap(AppState.sourceBitmap);
  			
   		}
    }

    /**
     * Fields that initViews fills in together with the ones declared above.
     */
    SeekBar strengthSeekBar;
	RelativeLayout imgHolderLayout;
	FrameLayout frameLayout;
	/**
	 * Expects AppState.sourceBitmap to be set before this screen starts, because it is loaded
	 * straight into the renderer and the StickerView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Keeps the screen on and hides the status bar while editing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shapeactivity_edit_image);
		// An exception while loading the ad is swallowed, so a missing ad view or ad service does
		// not stop the editor from opening.
		try {

			AdRequest adRequest = new AdRequest.Builder().build();

			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(adRequest);
		}
		catch (Exception e)
		{

		}
		// Runs first because everything below reads fields that it fills.
		initViews();
		currentBitmap = AppState.sourceBitmap;
		magicRenderer.b(currentBitmap);
		stickerView.setImageBitmap(currentBitmap);
		
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            hasHoneycomb = true;
        }		
        
        blurEnabled = false;
		vignetteEnabled = false;
		swirlEnabled = false;
		gpuImage = new GPUImage(this);
		
		// Same defaults as resetEditor; keep both in step.
		brightness = 50;
		contrast = 50;
		swirlStrength = 1;
		saturation = 50;
		hueShift = 0;
		blurAmount = 70;
		warmth = 50;
		sharpness = 50;
		vignetteStrength = 100;
		stepSize = 20;
		sparkleMode = false;
		strokeCount = 0;
		touchMode = 0;
		lastIndex = 0;
		this.strokeHistory = new ArrayList<Integer>();
		alphaValue = 50;
		
		sbx.setMax(10);
		sbx.setProgress(5);
		sby.setMax(10);
		sby.setProgress(5);
		sbradius.setMax(10);
		sbradius.setProgress(5);

		// These listeners are registered only here and not in initViews; the last three replace
		// the click listeners initViews set.
		fliphz.setOnClickListener(new FlipHorizontalClickListener(this));
		flipvc.setOnClickListener(new FlipVerticalClickListener(this));
		
		sbx.setOnSeekBarChangeListener(new CenterXSeekBarListener(this));
		sby.setOnSeekBarChangeListener(new CenterYSeekBarListener(this));
		sbradius.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
		hlvStickers.setOnItemClickListener(new EffectItemClickListener(this));
		stickerGrid.setOnItemClickListener(new StickerItemClickListener(this));
		undoButton.setOnClickListener(new UndoClickListener(this));
		resetButton.setOnClickListener(new ResetClickListener(this));
		brushStyleButton.setOnClickListener(new BrushClickListener(this));
		hlvTools.setOnItemClickListener(new ToolItemClickListener(this));
		
	}

	
	/**
	 * Strokes are drawn only while sparkleMode is true, which the sparkle button sets. The
	 * return value is the same flag, so otherwise the touch goes back to the view's own handling.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
	 
		if(this.sparkleMode)
		{
		// The cast holds because initViews registers this listener only on stickerView.
		StickerView imageView = (StickerView) view;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		stickerView.setScaleType(ImageView.ScaleType.MATRIX);
		Matrix matrix = new Matrix();
		Matrix matrix2 = new Matrix(imageView.getImageMatrix());
		float[] mValues;
		float[] invValues;
		float scale = 1.0f;
		matrix.reset();
		mValues = matrixValues(matrix2);
		matrix2.invert(matrix2);
		invValues = matrixValues(matrix2);
		matrix.postTranslate(-mValues[2], -mValues[5]);
		matrix.postScale(invValues[0] * scale, invValues[4] * scale);
		// Cancel and multi-touch actions record nothing, so no history entry is added for them.
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startStroke(motionEvent.getX(), motionEvent.getY());
			break;
		case MotionEvent.ACTION_UP:
			recordStroke();
			break;
		case MotionEvent.ACTION_MOVE:
			moveStroke(motionEvent.getX(), motionEvent.getY());
			break;
		}
	}
		return sparkleMode;
	
}
	
	/**
	 * Each tool case hides the fusion grid and shows the image holder before opening its own
	 * panel. All cases except shape also call stickerView.c() first.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.ivpixelcolor:
			showColorPicker();
			break;
		case R.id.btnnext_edit:
			goNext();
			break;

		case R.id.ivback_edit:
			onBackPressed();
			break;
		case R.id.btn_resetmain:
			resetEditor();
			break;
			
			
		case R.id.btn_filter:
		{
			gridLayout.setVisibility(View.GONE);
			imgHolderLayout.setVisibility(View.VISIBLE);
			stickerView.c();
			optionsLayout.setVisibility(View.GONE);
			filterPanel.setVisibility(View.VISIBLE);
		}
			break;

		case R.id.btn_text:
		{
			gridLayout.setVisibility(View.GONE);
			imgHolderLayout.setVisibility(View.VISIBLE);
			stickerView.c();
			Intent i = new Intent(getApplicationContext(), ShapeEditTextActivity.class);
			// Request code 200 matches the text branch in onActivityResult.
			startActivityForResult(i, 200);
		}
			 break;

		case R.id.btn_shape:
			gridLayout.setVisibility(View.GONE);
			imgHolderLayout.setVisibility(View.VISIBLE);
			Intent i = new Intent(ShapeEditImageActivity.this, ShapeMainActivity.class);
				// Request code 111 matches the shape branch in onActivityResult, which also
				// requires result code 111.
				startActivityForResult(i,111);
			break;

		case R.id.btn_sparkle:
		{
			gridLayout.setVisibility(View.GONE);
			imgHolderLayout.setVisibility(View.VISIBLE);
			 stickerView.c();
			optionsLayout.setVisibility(View.GONE);	
			magicLayout.setVisibility(View.VISIBLE);
			StickerView.x = true;
			// Lets onTouch draw strokes until next or back closes the magic panel and clears the
			// flag.
			sparkleMode = true;
			stickerView.setEnabled(true);
	
		}
		
			break;		
		case R.id.btn_sticker:
		{
			gridLayout.setVisibility(View.GONE);
			imgHolderLayout.setVisibility(View.VISIBLE);
			stickerView.c();
			category="stk";
			try {
				// The same asset folder name is given to the adapter so it can build each item's
				// path.
				assetNames = listAssets("Stickers/sticker");
				optionsLayout.setVisibility(View.GONE);
				stickerLayout.setVisibility(View.VISIBLE);
				hlvStickers.setAdapter(new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(assetNames)), "Stickers/sticker"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			break;
			 
		case R.id.btn_tools:
		{
			gridLayout.setVisibility(View.GONE);
			imgHolderLayout.setVisibility(View.VISIBLE);
			category="tools";
			stickerView.c();
			try {
				assetNames = listAssets("tools");
				optionsLayout.setVisibility(View.GONE);
				toolsLayout.setVisibility(View.VISIBLE);
				hlvTools.setAdapter(new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(assetNames)), "tools"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
			break;
		// Fusion opens its grid over the current panel and leaves it for next or back to close. If
		// the listing fails, the grid is still filled from whatever assetNames held before.
		case R.id.btn_fusion:
			stickerView.c();
			try {
				selectedName = "fusion";
				assetNames = listAssets(selectedName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			gridLayout.setVisibility(View.VISIBLE);
			stickerGrid.setAdapter(new StickerSubAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(assetNames)), "fusion"));

			break;
		case R.id.btn_pixel:
		{	gridLayout.setVisibility(View.GONE);
			imgHolderLayout.setVisibility(View.VISIBLE);
			stickerView.c();
			rlPixel.setVisibility(View.VISIBLE);
			
			// The size is read before the capture replaces sourceBitmap, so the pattern is scaled
			// to the previous bitmap's dimensions, not the captured frame's.
			int h = AppState.sourceBitmap.getHeight();
		    int w = AppState.sourceBitmap.getWidth();
		    try {
		    	// Flattens the current frame, stickers included, into sourceBitmap, then reloads
		    	// the StickerView with it so later overlays build on the merged image.
		    	AppState.sourceBitmap = captureView(frameLayout);
		    	
		    	 stickerView.e();
				stickerView.setImageBitmap(AppState.sourceBitmap);
		    	stickerView.b();
				InputStream is =getAssets().open("pixelbg/pixeleffect1.png");
				BitmapDrawable patternDrawable= (BitmapDrawable) BitmapDrawable.createFromStream(is, null);
				is.close();
				Bitmap patternBitmap = patternDrawable.getBitmap();
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(patternBitmap,w,h,true);
				BitmapDrawable bgpixel = new BitmapDrawable(getResources(), scaledBitmap);
				
				// The pixel pattern is shown at full opacity; stored in AppState.overlayDrawable,
				// it stays available after this screen, until resetEditor clears it.
				frameStickerImageView.setAlpha(255);
		    	frameStickerImageView.setImageDrawable(bgpixel);
		    	AppState.overlayDrawable = bgpixel;
		    	category="pixel";
				assetNames = listAssets("pixel");
				optionsLayout.setVisibility(View.GONE);
				stickerLayout.setVisibility(View.VISIBLE);
				hlvStickers.setAdapter(new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(assetNames)), "pixel"));
				
		    	
		    } catch (IOException e) {
		        e.printStackTrace();
		    } 
			

		}
	    	
			break;
		case R.id.btn_colorfog:
		{
			gridLayout.setVisibility(View.GONE);
			imgHolderLayout.setVisibility(View.VISIBLE);
			stickerView.c();
			seekBarLayout.setVisibility(View.VISIBLE);
			strengthSeekBar.setVisibility(View.GONE);
			effectSeekBar.setVisibility(View.VISIBLE);
			// As in the pixel case, the fog image is scaled to the bitmap size from before the
			// capture.
			int h = AppState.sourceBitmap.getHeight();
		    int w = AppState.sourceBitmap.getWidth();
		    try {
		    	
		    	AppState.sourceBitmap = captureView(frameLayout);
		    	stickerView.setImageBitmap(AppState.sourceBitmap);
		    	stickerView.b();
				InputStream is =getAssets().open("colorfogbg/img1.jpg");
				BitmapDrawable patternDrawable= (BitmapDrawable) BitmapDrawable.createFromStream(is, null);
				is.close();
				Bitmap patternBitmap = patternDrawable.getBitmap();
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(patternBitmap,w,h,true);
				BitmapDrawable bgcolorfog = new BitmapDrawable(getResources(), scaledBitmap);  
		    	frameStickerImageView.setImageDrawable(bgcolorfog);
		    	AppState.overlayDrawable = bgcolorfog;
		    	// Resets the fog overlay to alpha 100 and shows the alpha seek bar made visible
		    	// above.
		    	initAlphaSeek();
		    	category="colorfog";
				assetNames = listAssets("colorfog");
				optionsLayout.setVisibility(View.GONE);
				stickerLayout.setVisibility(View.VISIBLE);
				hlvStickers.setAdapter(new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(assetNames)), "colorfog"));
		    } catch (IOException e) {
		        e.printStackTrace();
		    } 
			
		}
			break;
		

			
		
		}
	
	}

	/**
	 * Uses the same panel checks, in the same order, as goNext. When no panel is open, it finishes
	 * the activity instead of exporting.
	 */
	@Override
	public void onBackPressed() {

		if(brushLayout.getVisibility() == View.VISIBLE){
			brushLayout.setVisibility(View.GONE);
			magicLayout.setVisibility(View.VISIBLE);
			seekBarLayout.setVisibility(View.GONE);
		}
			else if(swirlLayout.getVisibility() == View.VISIBLE){
			swirlLayout.setVisibility(View.GONE);
			seekBarLayout.setVisibility(View.GONE);
		}
		
		else if(llflip.getVisibility() == View.VISIBLE){
			llflip.setVisibility(View.GONE);
			toolsLayout.setVisibility(View.VISIBLE);
			seekBarLayout.setVisibility(View.GONE);
		}
		else if(magicLayout.getVisibility() == View.VISIBLE){
			magicLayout.setVisibility(View.GONE);
			optionsLayout.setVisibility(View.VISIBLE);
			seekBarLayout.setVisibility(View.GONE);
			sparkleMode = false;
		}
	
		
		else if(filterPanel.getVisibility() == View.VISIBLE)
		{
			filterPanel.setVisibility(View.GONE);
			optionsLayout.setVisibility(View.VISIBLE);
			seekBarLayout.setVisibility(View.GONE);
		}
		
		
		
		else if(gridLayout.getVisibility() == View.VISIBLE)
		{
			gridLayout.setVisibility(View.GONE);
			stickerLayout.setVisibility(View.GONE);
			seekBarLayout.setVisibility(View.GONE);
			imgHolderLayout.setVisibility(View.VISIBLE);
			optionsLayout.setVisibility(View.VISIBLE);
		}
		else if(stickerLayout.getVisibility() == View.VISIBLE)
		{
			stickerLayout.setVisibility(View.GONE);
			seekBarLayout.setVisibility(View.GONE);
			effectSeekBar.setVisibility(View.GONE);
			rlPixel.setVisibility(View.GONE);
			optionsLayout.setVisibility(View.VISIBLE);
		}
		else if(toolsLayout.getVisibility() == View.VISIBLE)
		{
			toolsLayout.setVisibility(View.GONE);
			seekBarLayout.setVisibility(View.GONE);
			effectSeekBar.setVisibility(View.GONE);
			rlPixel.setVisibility(View.GONE);
			optionsLayout.setVisibility(View.VISIBLE);
		}
		 
		else

		{
			// finish is called before the default back handling, which would also finish the
			// activity.
			finish();
			super.onBackPressed();
		}

	}
}
