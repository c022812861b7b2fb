/*
 * Static lookup table from string keys to the app's mode fragments. init must run before
 * getFragment, because init creates the map and attaches each fragment to the activity and its
 * mode switcher before storing it. Calling init again replaces the map with fresh instances.
 * getFragment returns null for an unknown key.
 */
package shape.fragments;

import java.util.HashMap;
import java.util.Map;

import quavoza.shape.shapephotoeditor.ShapeMainActivity;

public class FragmentRegistry
{
    private static Map<String, ModeFragment> fragments;
    private static ShapeMainActivity activity;
    
    public static ModeFragment getFragment(final String key) {
        return FragmentRegistry.fragments.get(key);
    }
    
    private static void registerFragment(final String key, final ModeFragment modeFragment) {
        // Attach runs before the put, so a fragment is stored only after it has been attached.
        modeFragment.attach(FragmentRegistry.activity, FragmentRegistry.activity.getModeSwitcher());
        FragmentRegistry.fragments.put(key, modeFragment);
    }
    
    public static void init(final ShapeMainActivity activity) {
        FragmentRegistry.activity = activity;
        FragmentRegistry.fragments = new HashMap<>();
        registerFragment("shapeFragment", new ShapePanelFragment());
        registerFragment("mainModeFragments", new MainModeFragment());
        registerFragment("shapeModeFragments", new ShapeModeFragment());
        registerFragment("eraserModeFragments", new EraserModeFragment());
        registerFragment("overlayModeFragments", new OverlayModeFragment());
        registerFragment("blurModeFragments", new BlurModeFragment());
        registerFragment("emptyFragment", new ModeFragment());
    }
}
