/*
 * Bottom panel shown while the shape is being erased. Its views are built once and reused; every
 * showing syncs the size bar and labels and puts the editor into SHAPE_ERASING. Brush size, shape
 * and tool changes go straight to the EraserProgram effect handler. Switching the tool also
 * refreshes the paired top panel, since erase and restore change what undo and redo offer.
 */
package shape.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import quavoza.shape.shapephotoeditor.R;
import quavoza.shape.shapephotoeditor.ShapeMainActivity;

/**
 * Bottom panel of eraser mode: touches erase the shape while it is shown. It sets the brush size
 * and shape and switches between erasing and restoring; its top panel holds undo and redo. Done
 * returns to main mode (the renderer keeps the erasure blocked while it stands).
 */
public class EraserModeFragment extends ModeFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Created with this fragment and attached to the same activity and switcher in attach, so it
	 * is ready before it is shown.
	 */
	private EraserTopPanelFragment topPanel = new EraserTopPanelFragment();
	private View panelView;
	private SeekBar sizeBar;
	private Button shapeButton, toolButton;
	private EraserProgram eraser;
	/**
	 * Kept here as well as in the eraser, because the label and the toggle both read it.
	 */
	private BrushMode toolMode = BrushMode.ERASE;

	@Override
	public void attach(ShapeMainActivity activity, ModeSwitcher modeController) {
		super.attach(activity, modeController);
		topPanel.attach(activity, modeController);
	}

	@Override
	public ModeFragment getTopPanel() {
		return topPanel;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation and lookups run only on the first call. Later calls just resync the reused
		// views.
		if (panelView == null) {
			panelView = inflater.inflate(R.layout.bottom_panel_eraser_fragment, null);
			eraser = (EraserProgram) activity.getEditor().getEffectHandler(EffectType.ERASE_SHAPE_EFFECT);
			sizeBar = (SeekBar) panelView.findViewById(R.id.brushSizeSeekBar);
			sizeBar.setMax(100);
			sizeBar.setOnSeekBarChangeListener(this);
			shapeButton = (Button) panelView.findViewById(R.id.brushShapeButton);
			shapeButton.setOnClickListener(this);
			toolButton = (Button) panelView.findViewById(R.id.brushModeButton);
			toolButton.setOnClickListener(this);
			panelView.findViewById(R.id.eraserDoneButton).setOnClickListener(this);
		}
		// The cast drops any fraction of the eraser's size. Because fromUser is false here,
		// onProgressChanged does not write the value back.
		sizeBar.setProgress((int) eraser.getBrushSize());
		showTool();
		// Set on every showing, because leaving this panel switches the touch mode away again.
		activity.getEditor().setTouchMode(TouchMode.SHAPE_ERASING);
		return panelView;
	}

	private void showTool() {
		toolButton.setText(toolMode == BrushMode.ERASE ? "Erase" : "Restore");
		shapeButton.setText(eraser.getCurrentShape() == BrushShape.SQUARE ? "Square" : "Oval");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.brushShapeButton:
				// A shape that is not SQUARE counts as OVAL, so the toggle always lands on one of
				// the two.
				eraser.setShape(eraser.getCurrentShape() == BrushShape.SQUARE ? BrushShape.OVAL : BrushShape.SQUARE);
				break;
			case R.id.brushModeButton:
				toolMode = toolMode == BrushMode.ERASE ? BrushMode.DRAW : BrushMode.ERASE;
				eraser.setToolMode(toolMode);
				// The top panel is refreshed after the switch, since its buttons read the eraser's
				// state.
				topPanel.refreshButtons();
				break;
			case R.id.eraserDoneButton:
				// Restores translation or distortion, whichever the user last chose, before
				// leaving the mode.
				activity.getEditor().setTouchMode(DialogHelper.touchMode());
				modeController.setMode(EditorMode.MAIN_MODE);
				break;
		}
		// Runs after every click so that both labels match the eraser's state.
		showTool();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// A drag to 0 still gives a brush size of 1, so the brush never has zero size.
			eraser.setBrushSize(Math.max(progress, 1));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
