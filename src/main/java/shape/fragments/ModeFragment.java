/*
 * Panel fragment base: attach supplies the activity and ModeSwitcher, and getTopPanel returns null
 * unless a subclass overrides it.
 */
package shape.fragments;

import android.app.Fragment;

import quavoza.shape.shapephotoeditor.ShapeMainActivity;

public class ModeFragment extends Fragment{

    public void attach(ShapeMainActivity activity, ModeSwitcher modeController) {
        this.activity = activity;
        this.modeController = modeController;
    }

    public ModeFragment getTopPanel() {
        return null;
    }

    protected ShapeMainActivity activity;
    protected ModeSwitcher modeController;

}
