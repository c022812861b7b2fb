/*
 * Switches the editor between modes, keeping one current mode and at most one panel fragment.
 * setMode removes the old panel, sets the GL surface and bottom container visibility for NO_MODE
 * and MAIN_MODE, looks up the new fragment in FragmentRegistry by key, and shows it through the
 * activity. The other modes only swap the panel and leave visibility as it was.
 */
package shape.fragments;

import android.annotation.SuppressLint;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import quavoza.shape.shapephotoeditor.R;
import quavoza.shape.shapephotoeditor.ShapeMainActivity;

@SuppressLint("NewApi")
public class ModeSwitcher {


    private GLSurfaceView glSurfaceView;
    private FrameLayout bottomPanelContainer;
    private EditorMode currentMode = EditorMode.NO_MODE;

    private ModeFragment currentFragment;

    private View shadowView;


    private ShapeMainActivity activity;

    /**
     * Looks its views up in the activity, so the activity's layout must already be set; otherwise
     * findViewById returns null.
     */
    public ModeSwitcher( ShapeMainActivity activity ) {
        this.activity = activity;

        glSurfaceView = (GLSurfaceView) this.activity.findViewById( R.id.surfaceView );
        bottomPanelContainer = (FrameLayout)
                this.activity.findViewById( R.id.bottomPanelFragmentContainer );
        shadowView = this.activity.findViewById( R.id.shadow );
    }

    public void setMode( EditorMode newMode ) {
        // Setting the current mode again does nothing, so the same panel is not added twice.
        if ( newMode != currentMode ) {


            if (currentFragment != null) {
                activity.removePanel(currentFragment);
                currentFragment = null;
            }

            switch (newMode) {
                case NO_MODE:

                    // Hidden and nearly transparent; the shadow view then passes clicks to the
                    // activity.
                    glSurfaceView.setVisibility( View.GONE );
                    glSurfaceView.setAlpha( 0.01f );
                    bottomPanelContainer.setVisibility( View.GONE );

                    shadowView.setOnClickListener( activity );

                    break;
                case MAIN_MODE:

                    glSurfaceView.setAlpha( 1f );
                    glSurfaceView.setVisibility( View.VISIBLE );

                    currentFragment = FragmentRegistry.getFragment("mainModeFragments");
                    bottomPanelContainer.setVisibility( View.VISIBLE );

                    break;
                case SHAPE_MODE:


                    currentFragment = FragmentRegistry.getFragment("shapeModeFragments");
                    break;

                case BLUR_MODE:


                    currentFragment = FragmentRegistry.getFragment("blurModeFragments");

                    break;
                case OVERLAY_MODE:


                    currentFragment = FragmentRegistry.getFragment("overlayModeFragments");

                    break;
                case ERASER_MODE:


                    currentFragment = FragmentRegistry.getFragment("eraserModeFragments");
                    break;
            }

            // Only a fragment found for the new mode is shown; NO_MODE leaves no panel.
            if (currentFragment != null) {
                activity.showPanel(currentFragment);
            }

            currentMode = newMode;
        }
    }


}
