/*
 * Top panel paired with EraserModeFragment. Undo and redo clicks are handed to the editor. The
 * buttons are enabled from the eraser's stacks, either read directly in refreshButtons or
 * predicted after a click. onStrokeAdded enables undo as soon as a new stroke exists.
 */
package shape.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import quavoza.shape.shapephotoeditor.R;

/**
 * Top panel of eraser mode: undo and redo of the erased stroke groups, run by the renderer through
 * ShapeEditor.applyHistoryAction.
 */
public class EraserTopPanelFragment extends ModeFragment implements View.OnClickListener {
	private View panelView;
	private ImageButton undoButton, redoButton;
	private EraserProgram eraser;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (panelView == null) {
			panelView = inflater.inflate(R.layout.top_panel_eraser_fragment, null);
			eraser = (EraserProgram) activity.getEditor().getEffectHandler(EffectType.ERASE_SHAPE_EFFECT);
			undoButton = (ImageButton) panelView.findViewById(R.id.undoButton);
			undoButton.setOnClickListener(this);
			redoButton = (ImageButton) panelView.findViewById(R.id.redoButton);
			redoButton.setOnClickListener(this);
		}
		refreshButtons();
		return panelView;
	}

	void refreshButtons() {
		// May be called by the bottom panel before this panel has ever been shown, so it does
		// nothing until the views exist.
		if (panelView != null) {
			DialogHelper.setButtonEnabled(undoButton, eraser.hasUndo());
			DialogHelper.setButtonEnabled(redoButton, !eraser.getRedoStack().isEmpty());
		}
	}

	/** Runs on the touch (UI) thread while the editor holds its stroke lock. */
	public void onStrokeAdded() {
		if (panelView != null) {
			DialogHelper.setButtonEnabled(undoButton, true);
		}
	}

	@Override
	public void onClick(View view) {
		// Any click other than the undo button counts as redo.
		boolean undo = view.getId() == R.id.undoButton;
		activity.getEditor().applyHistoryAction(undo ? HistoryAction.UNDO : HistoryAction.REDO);
		// The renderer moves one group between the stacks; the buttons show the state after it.
		int undoLeft = eraser.getUndoStack().size() + (undo ? -1 : 1);
		int redoLeft = eraser.getRedoStack().size() + (undo ? 1 : -1);
		DialogHelper.setButtonEnabled(undoButton, undoLeft > 0);
		DialogHelper.setButtonEnabled(redoButton, redoLeft > 0);
	}
}
