/*
 * A seek bar whose background shows what the bar picks. The mode and the base colour are set
 * together through setMode, which redraws the background before it moves the progress. getColor
 * then turns the progress into a colour by blending between neighbouring palette entries, or in
 * GRADIENT mode returns the stored colour.
 */
package shape.fragments;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

/**
 * Seek bar over 0..255 that shows what it picks: in PALETTE mode a bar of colours whose progress is
 * the colour, in GRADIENT mode the colour from transparent to opaque, progress being the opacity.
 */
public class ColorSeekBar extends SeekBar {
	private static final int[] PALETTE = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
			Color.BLUE, Color.MAGENTA, Color.BLACK};
	private ColorMode mode = ColorMode.PALETTE;
	private int color;

	public ColorSeekBar(Context context, int color) {
		super(context);
		this.color = color;
		setMax(255);
		refresh();
	}

	public void setMode(ColorMode mode, int color, int progress) {
		this.mode = mode;
		this.color = color;
		refresh();
		// The mode and colour are stored and drawn before the progress moves, so a progress
		// listener that reads getColor already sees the new mode.
		setProgress(progress);
	}

	public ColorMode getMode() {
		return mode;
	}

	/** PALETTE: the bar's colour at the progress (0 white, 255 black); GRADIENT: the colour given to setMode. */
	public int getColor() {
		if (mode == ColorMode.GRADIENT) {
			return color;
		}
		// Maps 0..255 onto the 7 gaps between the 8 palette entries. For example, progress 128
		// gives 896 / 255 ≈ 3.51, which is about halfway from GREEN to CYAN.
		float position = getProgress() * (PALETTE.length - 1) / 255f;
		// At progress 255 the position is exactly 7. Clamping i to 6 keeps i + 1 inside the array,
		// and the fraction becomes 1, which gives pure BLACK.
		int i = Math.min((int) position, PALETTE.length - 2);
		return (Integer) new ArgbEvaluator().evaluate(position - i, PALETTE[i], PALETTE[i + 1]);
	}

	public void refresh() {
		int[] colors = mode == ColorMode.PALETTE ? PALETTE
				: new int[] {color & 0x00FFFFFF, color | 0xFF000000};
		setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
	}
}
