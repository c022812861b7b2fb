/*
 * Runs blur mode's bottom panel. Each time it is shown, it switches the editor to blur rendering
 * and image-translation touches and syncs its bar to BlurEffect's radius. Dragging the bar updates
 * the radius and re-applies blur rendering. Done restores DialogHelper's touch mode and switches
 * to main mode.
 */
package shape.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import quavoza.shape.shapephotoeditor.R;

/**
 * Bottom panel of blur mode: a bar sets how strongly BlurEffect blurs, touches pan and zoom the
 * image, and Done returns to main mode.
 */
public class BlurModeFragment extends ModeFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private View panelView;
	private SeekBar seekBar;
	private BlurEffect blurEffect;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The panel is inflated once and reused, so the listeners are wired only on first
		// creation.
		if (panelView == null) {
			panelView = inflater.inflate(R.layout.bottom_panel_blur_fragment, null);
			blurEffect = (BlurEffect) activity.getEditor().getEffectHandler(EffectType.BLUR_EFFECT);
			seekBar = (SeekBar) panelView.findViewById(R.id.blurSeekBar);
			seekBar.setOnSeekBarChangeListener(this);
			panelView.findViewById(R.id.blurDoneButton).setOnClickListener(this);
		}
		// Runs on every show, so the bar matches a radius that was changed elsewhere.
		seekBar.setProgress(blurEffect.getBlurRadius());
		activity.getEditor().setRenderMode(RenderMode.BLUR);
		activity.getEditor().setTouchMode(TouchMode.IMAGE_TRANSLATION);
		return panelView;
	}

	@Override
	public void onClick(View view) {
		// Restores the touch mode from DialogHelper.touchMode(), not from a value saved on entry.
		activity.getEditor().setTouchMode(DialogHelper.touchMode());
		modeController.setMode(EditorMode.MAIN_MODE);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Changes made in code, such as setProgress in onCreateView, arrive with fromUser false
		// and are ignored.
		if (fromUser) {
			blurEffect.setBlurRadius(progress);
			activity.getEditor().setRenderMode(RenderMode.BLUR);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
