/*
 * Turns taps on four mode buttons into editor mode changes through the inherited mode controller.
 * For shape, blur and overlay, the switch happens at once when the editor allows erasing.
 * Otherwise the matching action object is handed to confirmUndoEffect, and it performs the same
 * switch once confirmed. The eraser button instead requires a selected shape. A paired top-panel
 * fragment is created with this one and attached alongside it, and the inflated view is built once
 * and then reused.
 */
package shape.fragments;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quavoza.shape.shapephotoeditor.R;
import quavoza.shape.shapephotoeditor.ShapeMainActivity;

/**
 * Bottom panel for picking the editing mode; getTopPanel returns its MainTopPanelFragment.
 */
@SuppressLint({ "NewApi" })
public class MainModeFragment extends ModeFragment implements View.OnClickListener
{
    private MainTopPanelFragment topPanel;
    // True until the first onCreateView inflates the layout and wires the buttons; later calls
    // reuse panelView.
    private boolean firstCreate;
    private View panelView;
    private View shadowView;
    
    public MainModeFragment() {
        this.topPanel = new MainTopPanelFragment();
        this.firstCreate = true;
    }
    
    // MainTopPanelFragment.onCreateView must have run first, since the selector view is looked up
    // there.
    public void hideSaveSelector() {
        this.topPanel.hideSaveSelector();
    }
    
    @Override
    public void attach(final ShapeMainActivity shapeMainActivity, final ModeSwitcher modeSwitcher) {
        super.attach(shapeMainActivity, modeSwitcher);
        // The top panel is attached with the same activity and switcher, so both fragments share
        // them.
        this.topPanel.attach(shapeMainActivity, modeSwitcher);
        final Point point = new Point();
        this.activity.getWindowManager().getDefaultDisplay().getSize(point);
    }
    
    @Override
    public ModeFragment getTopPanel() {
        return this.topPanel;
    }
    
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.shapeModeButton: {
                // DialogHelper.modeIndex records a choice: 0 when the editor is already in shape
                // translation, 1 otherwise, and 2 for the eraser button.
                if (this.activity.getEditor().getTouchMode() == TouchMode.SHAPE_TRANSLATION) {
                    DialogHelper.modeIndex = 0;
                }
                else {
                    DialogHelper.modeIndex = 1;
                }
                // When erasing is allowed, the switch is immediate; otherwise ShapeModeAction
                // performs it once confirmUndoEffect confirms.
                if (this.activity.getEditor().isEraseAllowed()) {
                    this.modeController.setMode(EditorMode.SHAPE_MODE);
                    break;
                }
                this.activity.getEditor().confirmUndoEffect(new ShapeModeAction(this));
                break;
            }
            case R.id.blurModeButton: {
                if (this.activity.getEditor().isEraseAllowed()) {
                    this.modeController.setMode(EditorMode.BLUR_MODE);
                    break;
                }
                this.activity.getEditor().confirmUndoEffect(new BlurModeAction(this));
                break;
            }
            case R.id.overlayModeButton: {
                if (this.activity.getEditor().isEraseAllowed()) {
                    this.modeController.setMode(EditorMode.OVERLAY_MODE);
                    break;
                }
                this.activity.getEditor().confirmUndoEffect(new OverlayModeAction(this));
                break;
            }
            case R.id.eraserModeButton: {
                DialogHelper.modeIndex = 2;
                // The eraser needs a shape on the shape effect. With none, the mode stays
                // unchanged and a toast is shown, though modeIndex is still set to 2.
                if (((ShapeEffect)this.activity.getEditor().getEffectHandler(EffectType.SHAPE_EFFECT)).getShape() != null) {
                    this.modeController.setMode(EditorMode.ERASER_MODE);
                    break;
                }
                this.activity.getEditor().showToast("Select shape first");
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        if (this.firstCreate) {
            this.panelView = layoutInflater.inflate(R.layout.bottom_panel_main_fragment, null);
            this.panelView.findViewById(R.id.shapeModeButton).setOnClickListener(this);
            this.panelView.findViewById(R.id.blurModeButton).setOnClickListener(this);
            this.panelView.findViewById(R.id.overlayModeButton).setOnClickListener(this);
            this.panelView.findViewById(R.id.eraserModeButton).setOnClickListener(this);
            // The shadow view is looked up in the activity, not in the inflated panel.
            this.shadowView = this.activity.findViewById(R.id.shadow);
            this.firstCreate = false;
        }
        // This is re-registered on every call, including reuse; taps on the shadow match no case
        // and do nothing.
        this.shadowView.setOnClickListener(this);
        return this.panelView;
    }
}
