/*
 * Top bar of main mode. Its views and the three effect handlers are looked up once, guarded by
 * needsInflate. The save selector lives in the activity's layout, not in this fragment's view, and
 * the save, share, back and main clicks only change its visibility or start saving. The 3D toggle
 * changes the editor's touch mode and DialogHelper.modeIndex together. Centering either resets the
 * shape and stroke effects at once, or hands the same reset to CenterShapeAction when erase
 * history would be lost.
 */
package shape.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import quavoza.shape.shapephotoeditor.R;
import quavoza.shape.shapephotoeditor.ShapeMainActivity;

/**
 * Top bar with save, share, 3D toggle and centering buttons. Views and effects are looked up only
 * on the first onCreateView.
 */
public class MainTopPanelFragment extends ModeFragment implements View.OnClickListener {
	/**
	 * Package-visible and filled on the first onCreateView; the centering path passes this
	 * fragment to CenterShapeAction.
	 */
	ShapeEffect shapeEffect;
	ShapeStrokeEffect strokeEffect;
	/**
	 * True until the first onCreateView has built and wired the views.
	 */
	private boolean needsInflate;
	private View rootView;
	/**
	 * Found through the activity, so it belongs to the activity's layout and outlives this
	 * fragment's view.
	 */
	private LinearLayout saveSelector;
	private ImageButton shapeTransButton;
	private ImageButton centerButton;
	private EraserProgram eraser;

	public MainTopPanelFragment() {
		this.needsInflate = true;
	}

	public void hideSaveSelector() {
		// The selector is hidden but keeps its layout space.
		this.saveSelector.setVisibility(View.INVISIBLE);
	}

	@Override
	public void attach(final ShapeMainActivity shapeMainActivity, final ModeSwitcher modeSwitcher) {
		super.attach(shapeMainActivity, modeSwitcher);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.backButton: {
			// The back button only shows the selector and does not leave the screen.
			this.saveSelector.setVisibility(View.VISIBLE);
			break;
		}
		case R.id.main: {
			// A tap on the main area hides the selector again.
			this.saveSelector.setVisibility(View.INVISIBLE);
			break;
		}
		case R.id.saveToGalleryButton: {
			this.saveSelector.setVisibility(View.INVISIBLE);
			// The selector is hidden before the gallery save starts.
			this.activity.getEditor().startSaving(SaveDestination.GALLERY);
			break;
		}
		case R.id.shareButton: {
			// Sharing shows the selector while saving starts.
			this.saveSelector.setVisibility(View.VISIBLE);
			this.activity.getEditor().startSaving(SaveDestination.SHARING);
			break;
		}
		case R.id.shapeTransButton: {
			final ShapeEditor editor = this.activity.getEditor();
			TouchMode touchMode;
			int imageRes;
			// Toggles between translation and distortion, keeping the icon and
			// DialogHelper.modeIndex in step.
			if (editor.getTouchMode() == TouchMode.SHAPE_TRANSLATION) {
				touchMode = TouchMode.SHAPE_DISTORTION;
				imageRes = R.drawable.shape3d_enabled;
				// modeIndex is written together with the touch mode, so that leaving eraser or
				// overlay mode restores this choice.
				DialogHelper.modeIndex = 1;
			} else {
				touchMode = TouchMode.SHAPE_TRANSLATION;
				imageRes = R.drawable.shape3d;
				DialogHelper.modeIndex = 0;
			}
			this.shapeTransButton.setImageResource(imageRes);
			editor.setTouchMode(touchMode);
			break;
		}
		case R.id.centerShapeButton: {
			// When there is erase undo history, centering waits for confirmation through
			// CenterShapeAction, which does the same reset.
			if (this.eraser.hasUndo()) {
				this.activity.getEditor().confirmUndoEffect(new CenterShapeAction(this));
				break;
			}
			// Without erase history, the centres are recomputed straight away.
			this.activity.getEditor().updateEffectCenters();
			// Centering also clears rotation on both effects so that they stay aligned.
			this.shapeEffect.setRotation(0.0f, 0.0f, 0.0f);
			this.strokeEffect.setRotation(0.0f, 0.0f, 0.0f);
			break;
		}
		case R.id.ivnext: {
			hideSaveSelector();
			// The gallery save starts before the result is set and the activity is left.
			activity.getEditor().startSaving(SaveDestination.GALLERY);
			// The result must be set before onBackPressed finishes the activity.
			getActivity().setResult(111);
			getActivity().onBackPressed();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		// Only true when a shape is selected; it decides the centre button's state.
		boolean enabled = false;
		if (this.needsInflate) {
			this.rootView = layoutInflater.inflate(R.layout.top_panel_main_fragment, null);
			// These four views are looked up in the activity rather than in rootView, since they
			// are part of the activity's layout.
			this.saveSelector = (LinearLayout) this.activity.findViewById(R.id.saveSelector);
			this.activity.findViewById(R.id.main).setOnClickListener(this);
			this.activity.findViewById(R.id.saveToGalleryButton).setOnClickListener(this);
			this.activity.findViewById(R.id.shareButton).setOnClickListener(this);
			// The selector starts out taking no space.
			this.saveSelector.setVisibility(View.GONE);
			// Lookup failures are swallowed, leaving the effect fields null.
			try {
				this.shapeEffect = (ShapeEffect) this.activity.getEditor()
						.getEffectHandler(EffectType.SHAPE_EFFECT);
				this.strokeEffect = (ShapeStrokeEffect) this.activity.getEditor()
						.getEffectHandler(EffectType.SHAPE_STROKE_EFFECT);
				this.eraser = (EraserProgram) this.activity.getEditor()
						.getEffectHandler(EffectType.ERASE_SHAPE_EFFECT);
			} catch (Exception ex) {
			}
			// The two buttons that change state later are kept in fields; back and next only get
			// listeners.
			this.shapeTransButton = (ImageButton) this.rootView.findViewById(R.id.shapeTransButton);
			this.centerButton = (ImageButton) this.rootView.findViewById(R.id.centerShapeButton);
			this.rootView.findViewById(R.id.backButton).setOnClickListener(this);
			this.rootView.findViewById(R.id.ivnext).setOnClickListener(this);
			this.centerButton.setOnClickListener(this);
			this.shapeTransButton.setOnClickListener(this);
			this.needsInflate = false;
		}
		int imageRes;
		// Re-read on every showing, since other panels may have changed the touch mode. Any mode
		// other than translation shows the enabled 3D icon.
		if (this.activity.getEditor().getTouchMode() == TouchMode.SHAPE_TRANSLATION) {
			imageRes = R.drawable.shape3d;
		} else {
			imageRes = R.drawable.shape3d_enabled;
		}
		this.shapeTransButton.setImageResource(imageRes);
		// Both buttons are enabled only when a shape is selected.
		DialogHelper.setButtonEnabled(this.shapeTransButton, this.shapeEffect.getShape() != null);
		final ImageButton centerButton = this.centerButton;
		// Same test as for the 3D button.
		if (this.shapeEffect.getShape() != null) {
			enabled = true;
		}
		DialogHelper.setButtonEnabled(centerButton, enabled);
		return this.rootView;
	}
}
