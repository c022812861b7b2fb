/*
 * Shared static helpers for the shape editor's panels. modeIndex is static state that the top
 * panel's 3D toggle writes, and touchMode reads it back so that eraser and overlay panels can
 * return to it. createPanel fills rows of buttons through a CategoryCellFiller0 and passes each
 * non-empty row to a CategoryRowListener before adding it.
 */
package shape.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import quavoza.shape.shapephotoeditor.ShapeMainActivity;

/**
 * Static helpers of the shape editor: the confirmation dialog, enabled look of the panel buttons,
 * the shape grid panels and the index order of a quad.
 */
public class DialogHelper {
	/** 0 shape translation, 1 distortion, 2 eraser: the mode last chosen by the user. */
	public static int modeIndex;
	/** Two triangles over the corners ordered top-left, bottom-left, bottom-right, top-right. */
	public static final byte[] quadIndices = {0, 1, 2, 0, 2, 3};

	/** The shape touch mode that modeIndex records, taken back when a mode panel closes. */
	static TouchMode touchMode() {
		// Any value other than 1, including the eraser's 2, maps back to translation.
		return modeIndex == 1 ? TouchMode.SHAPE_DISTORTION : TouchMode.SHAPE_TRANSLATION;
	}

	public static void setButtonEnabled(ImageButton button, boolean enabled) {
		button.setEnabled(enabled);
		// A disabled button is also dimmed to 30% opacity, so its state can be seen.
		button.setAlpha(enabled ? 1f : 0.3f);
	}

	public static void show(Context context, String title, String message, String yes, String no,
			DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener,
			DialogInterface.OnCancelListener cancelListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(yes, yesListener).setNegativeButton(no, noListener)
				.setOnCancelListener(cancelListener).show();
	}

	/**
	 * Builds a vertical panel of at most size.y rows of size.x shape buttons; cells stops adding
	 * once its category has no more shapes, and each filled row goes to rows before it is added.
	 */
	public static LinearLayout createPanel(ShapeMainActivity activity, CategoryRowListener rows,
			CategoryCellFiller0 cells, Point size) {
		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		for (int y = 0; y < size.y; y++) {
			LinearLayout row = new LinearLayout(activity);
			for (int x = 0; x < size.x; x++) {
				// Cells are numbered row by row. With size.x = 4, the cell at row 1, column 2 gets
				// index 6.
				cells.addButton(y * size.x + x, row);
			}
			// The first row that gets no buttons ends the panel. A partly filled row before it is
			// still kept and shown.
			if (row.getChildCount() == 0) {
				break;
			}
			// The listener sees the row before it joins the panel.
			rows.onRowReady(row);
			panel.addView(row);
		}
		return panel;
	}
}
