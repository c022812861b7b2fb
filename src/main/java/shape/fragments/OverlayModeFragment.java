/*
 * Bottom panel of overlay mode. Its views are built once. A ColorSeekBar is created in code and
 * inserted into the layout, and the opacity bar is taken from the layout. Each user change of
 * either bar combines the opacity as alpha with the colour bar's RGB into OverlayEffect's colour.
 * Every showing also sets the overlay render mode and image panning.
 */
package shape.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import quavoza.shape.shapephotoeditor.R;

/**
 * Bottom panel of overlay mode: a colour bar and an opacity bar set OverlayEffect's colour, touches
 * pan and zoom the image, and Done returns to main mode.
 */
public class OverlayModeFragment extends ModeFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private View panelView;
	private ColorSeekBar colorBar;
	private SeekBar opacityBar;
	private OverlayEffect overlayEffect;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (panelView == null) {
			panelView = inflater.inflate(R.layout.bottom_panel_overlay_fragment, null);
			overlayEffect = (OverlayEffect) activity.getEditor().getEffectHandler(EffectType.OVERLAY_EFFECT);
			// Starts in PALETTE mode, where the colour passed here is not used.
			colorBar = new ColorSeekBar(activity, 0);
			((LinearLayout) panelView.findViewById(R.id.overlayColorBar)).addView(colorBar, 0,
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			colorBar.setOnSeekBarChangeListener(this);
			opacityBar = (SeekBar) panelView.findViewById(R.id.overlayOpacitySeekBar);
			opacityBar.setMax(255);
			opacityBar.setOnSeekBarChangeListener(this);
			panelView.findViewById(R.id.overlayDoneButton).setOnClickListener(this);
		}
		// The opacity bar is synced from the effect's current alpha; the colour bar keeps its own
		// position between showings.
		opacityBar.setProgress(Color.alpha(overlayEffect.getColor()));
		activity.getEditor().setRenderMode(RenderMode.OVERLAY);
		activity.getEditor().setTouchMode(TouchMode.IMAGE_TRANSLATION);
		return panelView;
	}

	@Override
	public void onClick(View view) {
		// The only click listener is Done, so any click leaves the mode.
		activity.getEditor().setTouchMode(DialogHelper.touchMode());
		modeController.setMode(EditorMode.MAIN_MODE);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Opacity becomes the top byte and the bar's RGB the rest. For example, opacity 128
			// with red 0xFFFF0000 gives 0x80FF0000.
			overlayEffect.setColor((opacityBar.getProgress() << 24) | (colorBar.getColor() & 0x00FFFFFF));
			// The render mode is set again after each change.
			activity.getEditor().setRenderMode(RenderMode.OVERLAY);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
