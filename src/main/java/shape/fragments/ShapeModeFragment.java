/*
 * Connects the shape-mode panel's controls to the two shape effects and asks the editor to redraw
 * after each change. attach wires the top panel and makes the snapshot. onCreateView builds the
 * view once, then on every show it saves the snapshot and selects the stroke width tool. Tool
 * clicks go to selectTool, which sets mode and loads the bar. onProgressChanged writes bar
 * movements into ShapeEffect or ShapeStrokeEffect. Set commits the changes only if the snapshot
 * reports any, and cancel restores the snapshot; both return to the main mode.
 */
package shape.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import quavoza.shape.shapephotoeditor.R;
import quavoza.shape.shapephotoeditor.ShapeMainActivity;

/**
 * Bottom panel for shape mode. One seek bar and one colour bar share a slot, and five tool buttons
 * choose which effect value they edit. Edits go straight to the effects; the snapshot saved on
 * each view creation lets cancel roll them back.
 */
@SuppressLint("NewApi")
public class ShapeModeFragment extends ModeFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Null until the first onCreateView looks it up; the snapshot, selectTool and
     * onProgressChanged all rely on it, as on strokeEffect.
     */
    ShapeEffect shapeEffect;
    ShapeStrokeEffect strokeEffect;
    /**
     * The colour and opacity tools leave this at 0, so for the plain bar they behave like stroke
     * width in refreshValues and onProgressChanged.
     */
    int mode = 0;            // 0 - stroke width, 1 - zoom, 2 - rotate
    private View panelView;
    private SeekBar seekBar;
    private ColorSeekBar colorPalette;
    /**
     * Attached in attach together with this fragment and handed out by getTopPanel.
     */
    private ShapeTopPanelFragment topPanel = new ShapeTopPanelFragment();
    /**
     * Holds the id of the highlighted button, or -1 when none is, which forces selectTool to
     * reload.
     */
    private int selectedButton = -1;
    /**
     * True only while onCreateView selects the default tool, so the setProgress calls made during
     * that setup are passed through by onProgressChanged instead of being bounced back.
     */
    private boolean restoringState = false;
    /**
     * Made in attach, saved on every onCreateView, checked by the set button and restored by the
     * cancel button.
     */
    private ShapeSnapshot snapshot;
    /**
     * Cleared at the end of the first onCreateView, so the panel, listeners and colour bar are
     * never built twice.
     */
    private boolean firstCreate = true;

    /**
     * Highlights buttonId, shows either the seek bar or the colour bar, and loads that tool's
     * current value. A tool that is already selected is reloaded only after selectedButton has
     * been reset to -1.
     */
    private void selectTool(int buttonId) {
        // A repeat click on the current tool keeps mode and the bar's value untouched.
        if (buttonId == this.selectedButton) {
            return;
        }
        // Reset first, so only zoom and rotate leave a mode other than 0. This must happen before
        // any setProgress call, because onProgressChanged decides by mode.
        this.mode = 0;

        // Clear selection
        Button button = (Button) this.panelView.findViewById(R.id.strokeColorButton);
        // #4DFFFFFF is white at alpha 0x4D (about 30%), the unselected look; the chosen button is
        // set to opaque white below.
        button.setTextColor(Color.parseColor("#4DFFFFFF"));
        button = (Button) this.panelView.findViewById(R.id.strokeOpacityButton);
        button.setTextColor(Color.parseColor("#4DFFFFFF"));
        button = (Button) this.panelView.findViewById(R.id.strokeWidthButton);
        button.setTextColor(Color.parseColor("#4DFFFFFF"));
        button = (Button) this.panelView.findViewById(R.id.shapeZoomButton);
        button.setTextColor(Color.parseColor("#4DFFFFFF"));
        button = (Button) this.panelView.findViewById(R.id.shapeRotateButton);
        button.setTextColor(Color.parseColor("#4DFFFFFF"));

        this.selectedButton = buttonId;
        // The chosen button is looked up by the same id the click came from.
        button = (Button) this.panelView.findViewById(this.selectedButton);
        button.setTextColor(Color.WHITE);

        switch (buttonId) {
            case R.id.strokeWidthButton: {
                // Set mode
                this.seekBar.setVisibility(View.VISIBLE);
                this.colorPalette.setVisibility(View.GONE);

                // Set value
                int value = this.strokeEffect.getStrokeWidth();
                SeekBar seekBar = this.seekBar;
                ShapeStrokeEffect strokeEffect = this.strokeEffect;
                // Stroke width runs from 0 to 500 on the bar, one step per unit of width.
                seekBar.setMax(500);
                // In a click this change is programmatic, and onProgressChanged pushes the width
                // back, which is the same value. During onCreateView it passes through, but the
                // width is unchanged, so nothing is redrawn.
                this.seekBar.setProgress(value);
            }
            break;

            case R.id.strokeColorButton: {
                // Set mode
                this.seekBar.setVisibility(View.GONE);
                this.colorPalette.setVisibility(View.VISIBLE);

                // Set value
                this.colorPalette.setMode(ColorMode.PALETTE, 0, this.strokeEffect.getPaletteProgress());
            }
            break;

            case R.id.strokeOpacityButton: {
                // Set mode
                this.seekBar.setVisibility(View.GONE);
                this.colorPalette.setVisibility(View.VISIBLE);

                // Set value
                this.colorPalette.setMode(ColorMode.GRADIENT, this.strokeEffect.getColor(), this.strokeEffect.getGradientProgress());
            }
            break;

            case R.id.shapeZoomButton: {
                // Set before setMax and setProgress, so the programmatic change returns early in
                // onProgressChanged and is not replaced by the stroke width.
                this.mode = 1;

                // Set mode
                this.seekBar.setVisibility(View.VISIBLE);
                this.colorPalette.setVisibility(View.GONE);

                // Set value
                this.seekBar.setMax(60);
                // Scale is stored as bar progress times 50, so 0..60 on the bar covers scales up
                // to 3000; a scale of 1500 shows as 30. The cast to int happens before the
                // division.
                this.seekBar.setProgress((int) this.shapeEffect.getScale() / 50);
            }
            break;

            case R.id.shapeRotateButton: {
                this.mode = 2;
                this.seekBar.setVisibility(View.VISIBLE);
                this.colorPalette.setVisibility(View.GONE);
                // Rotation maps one to one onto 0..360 degrees.
                this.seekBar.setMax(360);
                // The cast drops the fraction, so a rotation of 45.7 shows as 45.
                this.seekBar.setProgress((int) this.shapeEffect.getRotation());
            }
            break;
        }
    }

    /**
     * Reloads the bar for the current mode after the effects were changed elsewhere. The colour
     * bar is reloaded too, unless stroke width is the selected tool.
     */
    public void refreshValues() {
        int value = this.strokeEffect.getStrokeWidth();
        SeekBar seekBar = this.seekBar;
        ShapeStrokeEffect strokeEffect = this.strokeEffect;
        // Mode 0 also covers the colour tools, so while one of them is active the hidden plain bar
        // is still loaded with the width.
        if (this.mode == 0) {
            seekBar.setMax(500);
            // This change is programmatic. In mode 0 onProgressChanged sets the bar to the same
            // width again, and in modes 1 and 2 it returns without touching the effects.
            this.seekBar.setProgress(value);
        }
        else if (this.mode == 1) {
            seekBar.setMax(60);
            this.seekBar.setProgress((int) this.shapeEffect.getScale() / 50);
        }
        else {
            seekBar.setMax(360);
            this.seekBar.setProgress((int) this.shapeEffect.getRotation());
        }

        // Reset colors
        if (this.selectedButton != R.id.strokeWidthButton) {
            // getMode gives the mode set last, so whichever of the colour and opacity tools was
            // used last is the one reloaded.
            if (this.colorPalette.getMode() == ColorMode.PALETTE) {
                this.colorPalette.setMode(ColorMode.PALETTE, 0, this.strokeEffect.getPaletteProgress());
            } else {
                this.colorPalette.setMode(ColorMode.GRADIENT, this.strokeEffect.getColor(), this.strokeEffect.getGradientProgress());
            }
        }
    }

    @Override
    public ModeFragment getTopPanel() {
        return this.topPanel;
    }

    @Override
    public void attach(ShapeMainActivity activity, ModeSwitcher modeController) {
        // The top panel gets the same activity and mode controller, so both panels drive the same
        // editor.
        super.attach(activity, modeController);
        this.topPanel.attach(activity, modeController);
        // The snapshot reads this fragment's effects, which are only looked up in onCreateView, so
        // save is first called there.
        this.snapshot = new ShapeSnapshot(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setButton: {
                // Apply changes
                if (this.snapshot.hasChanges()) {
                    this.activity.getEditor().commitChanges(true);
                }

                // Set mode
                this.modeController.setMode(EditorMode.MAIN_MODE);
            }
            break;

            // Restores the values saved when the panel opened, leaves the mode, then redraws the
            // shape with the restored values.
            case R.id.cancelButton: {
                // Cancel changes
                this.snapshot.restore();

                // Set mode
                this.modeController.setMode(EditorMode.MAIN_MODE);
                this.activity.getEditor().setRenderMode(RenderMode.SHAPE);
            }
            break;

            case R.id.strokeColorButton:
            case R.id.strokeOpacityButton:
            case R.id.strokeWidthButton:
            case R.id.shapeZoomButton:
            case R.id.shapeRotateButton: {
                // selectTool ignores the click if that tool is already highlighted.
                this.selectTool(v.getId());
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The panel view, listeners and colour bar are built once and reused. Later calls only
        // reset the tool and take a new snapshot.
        if (this.firstCreate) {
            // Alloc panel
            this.panelView = inflater.inflate(R.layout.bottom_panel_shape_fragment, null);

            // Find effects
            this.strokeEffect = (ShapeStrokeEffect) this.activity.getEditor().getEffectHandler(
                    EffectType.SHAPE_STROKE_EFFECT);
            this.shapeEffect = (ShapeEffect) this.activity.getEditor().getEffectHandler(
                    EffectType.SHAPE_EFFECT);

            // Connect control
            Button button = (Button) this.panelView.findViewById(R.id.cancelButton);
            button.setOnClickListener(this);
            button = (Button) this.panelView.findViewById(R.id.setButton);
            button.setOnClickListener(this);

            button = (Button) this.panelView.findViewById(R.id.strokeColorButton);
            button.setOnClickListener(this);
            button = (Button) this.panelView.findViewById(R.id.strokeWidthButton);
            button.setOnClickListener(this);
            button = (Button) this.panelView.findViewById(R.id.strokeOpacityButton);
            button.setOnClickListener(this);
            button = (Button) this.panelView.findViewById(R.id.shapeZoomButton);
            button.setOnClickListener(this);
            button = (Button) this.panelView.findViewById(R.id.shapeRotateButton);
            button.setOnClickListener(this);

            // Create seekbar
            this.seekBar = (SeekBar) this.panelView.findViewById(R.id.seekBar);
            SeekBar seekBar = this.seekBar;
            ShapeStrokeEffect strokeEffect = this.strokeEffect;
            // The first tool shown is stroke width, whose range is 0..500.
            seekBar.setMax(500);
            // Both bars report to this one listener, and onProgressChanged tells them apart by
            // class.
            this.seekBar.setOnSeekBarChangeListener(this);

            // Create palette
            this.colorPalette = new ColorSeekBar(this.activity, this.strokeEffect.getColor());
            this.colorPalette.setVisibility(View.GONE);
            // Copies the seek bar's layout params so the colour bar fills the same slot; only one
            // of the two is visible at a time.
            this.colorPalette.setLayoutParams(this.seekBar.getLayoutParams());
            this.colorPalette.setProgress(this.strokeEffect.getPaletteProgress());
            // Starts in palette mode at the saved palette position; the opacity tool switches it
            // to gradient later.
            this.colorPalette.setMode(ColorMode.PALETTE, 0, this.strokeEffect.getPaletteProgress());
            this.colorPalette.setOnSeekBarChangeListener(this);
            LinearLayout layout = (LinearLayout) this.panelView.findViewById(R.id.shapePanelSeekbar);
            // Added to the seek bar's row, where it takes the slot the plain bar uses when that
            // bar is hidden.
            layout.addView(this.colorPalette);
            this.colorPalette.refresh();

            this.firstCreate = false;
        }

        // Default tool
        this.selectedButton = -1;
        // A new snapshot on every show, so cancel returns to the state the panel opened with.
        this.snapshot.save();
        // The flag lets selectTool's setup calls through onProgressChanged. selectedButton was
        // reset above so that stroke width reloads even if it was already selected.
        this.restoringState = true;
        this.selectTool(R.id.strokeWidthButton);
        this.restoringState = false;

        return this.panelView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes on the plain bar are ignored, and in stroke width mode the bar is
        // pushed back to the effect's width. This way setMax clamping cannot alter the effect. The
        // colour bar is matched by exact class, not by subclass.
        if (!fromUser && !this.restoringState && seekBar.getClass() != ColorSeekBar.class) {
            if (this.mode == 0) {
                seekBar.setProgress(this.strokeEffect.getStrokeWidth());
            }
            return;
        }

        // Notification for seek bars
        if (seekBar.getClass() == ColorSeekBar.class) {
            this.strokeEffect.setColor(this.colorPalette.getColor(), progress, this.colorPalette.getMode());
            this.activity.getEditor().setRenderMode(RenderMode.SHAPE_STROKE);
        } else if (this.mode == 1 && fromUser) {        // Zoom
            // Progress 0 would give scale 0, so the lowest reachable scale is 50.
            if (progress == 0) {
                progress = 1;
            }
            // Shape and stroke get the same scale, 50 per step; progress 20 gives 1000.
            this.shapeEffect.setScale(progress * 50);
            this.strokeEffect.setScale(progress * 50);
            this.activity.getEditor().setRenderMode(RenderMode.SHAPE);
        }
        else if (this.mode == 2 && fromUser) {     // Rotate
            // Both effects rotate about the shape's centre to the same absolute angle, so the
            // stroke stays aligned with the shape.
            this.shapeEffect.rotate(this.shapeEffect.getCenterX(), this.shapeEffect.getCenterY(), progress);
            this.strokeEffect.rotate(this.shapeEffect.getCenterX(), this.shapeEffect.getCenterY(), progress);
            this.activity.getEditor().setRenderMode(RenderMode.SHAPE);
        } else if (this.strokeEffect.getStrokeWidth() != progress) {
            /**
             * Обычной селектор (обводка)
             */
            this.strokeEffect.setStrokeWidth(progress); //без различий, по ползунку или по тачу
            this.activity.getEditor().setRenderMode(RenderMode.SHAPE_STROKE);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
