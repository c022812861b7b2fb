/*
 * Runs the shape-mode top bar. The shape button fades in the selection side and the activity's
 * shapes panel. Random picks a shape from the list fragment registered as "shapeFragment" and sets
 * it on both the shape and stroke effects. Each shape that random replaces is pushed onto a
 * ten-entry history, and the history button pops that history newest first. Remove clears both
 * effects and the history. attach sets the animation length and registers this fragment with the
 * shape list, and onCreateView builds the view and effect handles on its first call only. Every
 * view creation resets visibility, button states and history.
 */
package shape.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import quavoza.shape.shapephotoeditor.R;
import quavoza.shape.shapephotoeditor.ShapeMainActivity;

/**
 * Top panel for shape mode. It switches between a shape button side with remove and history
 * controls and a selection side with random and back. It keeps up to ten earlier shapes for the
 * history button.
 */
public class ShapeTopPanelFragment extends ModeFragment implements View.OnClickListener, ShapeFragmentListener {
    /**
     * Hidden on the selection side; tapping it opens the shapes panel.
     */
    Button shapeButton;
    /**
     * selectionLayout holds random and back, while shapesPanel is found in the activity layout
     * rather than in panelView.
     */
    LinearLayout selectionLayout, shapesPanel;
    /**
     * Fades out with shapeButton when the selection side shows, and fades back in with it.
     */
    FrameLayout tprLayout;

    /**
     * Both effect handles come from the editor on the first onCreateView, and every path here
     * gives them the same ShapeItem.
     */
    ShapeStrokeEffect strokeEffect;
    ShapeEffect shapeEffect;

    private long animDuration;
    private ImageButton removeButton;
    private ImageButton lastRandomButton;
    private View panelView;
    /**
     * Guards the one-time setup in onCreateView and is cleared at the end of that block, so later
     * calls reuse panelView and the views already found.
     */
    private boolean firstCreate = true;
    private static final Integer[] DEFAULT_INDICES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * Categories 0 to 2 always form the base of the random pool.
     */
    private static final Integer[] BASIC_INDICES = {0, 1, 2};
    /**
     * Shapes replaced by random, oldest first; addRecent caps it at ten and popRecent takes from
     * the end.
     */
    private LinkedList<ShapeItem> recentItems = new LinkedList<ShapeItem>();

    private void addRecent(ShapeItem item) {
        // Capped at 10: the oldest entry is dropped before appending, so getLast is always the
        // newest.
        if (this.recentItems.size() >= 10) {
            // Example: with ten entries held, an eleventh drops entry 0 and the size stays ten.
            this.recentItems.removeFirst();
            this.recentItems.add(item);
        } else {
            this.recentItems.add(item);
        }
        // Any push leaves the history non-empty, so the history button is enabled here.
        DialogHelper.setButtonEnabled(this.lastRandomButton, true);
    }

    /**
     * Draws a category from a pool of indices, then a random item in that category. Every pool
     * value must be a valid index into getShapes(), or shapes.get throws.
     */
    private void randomizeItem() {
        boolean hadNoShape = false;
        // Each inner list holds one category's shapes, indexed the same way as the pool values.
        List<List<ShapeItem>> shapes = ((ShapePanelFragment) FragmentRegistry.getFragment("shapeFragment")).getShapes();
        Random generator = new Random();
        List<Integer> categoryPool = new ArrayList<Integer>();
        categoryPool.addAll(Arrays.asList(BASIC_INDICES));
        // Category 3 joins the pool only when the UNLOCK_COMPLEX flag is set in the activity's
        // private preferences.
        if (this.activity.getPreferences(Context.MODE_PRIVATE).getBoolean("UNLOCK_COMPLEX", false))
            categoryPool.add(3);

        // Add the remaining categories
        for (int i = 4; i < ShapePanelFragment.identityTable.length; i++) {
            // From index 4 on, the pool takes the identityTable values, not the indices
            // themselves.
            categoryPool.add(ShapePanelFragment.identityTable[i]);
        }

        // Find category
        int category = categoryPool.get(generator.nextInt(categoryPool.size()));
        // Example: with UNLOCK_COMPLEX unset and an identityTable of length 4, the pool is {0, 1,
        // 2} and nextInt(3) picks one. A value that appears twice in the pool, such as an
        // identityTable entry equal to 1, is twice as likely to be drawn.
        int numItems = shapes.get(category).size();
        // An empty category leaves the current shape and the history untouched.
        if (numItems == 0)
            return;

        // Find shape and apply
        ShapeItem shape = shapes.get(category).get(generator.nextInt(numItems));
        // Going from no shape to a shape needs a full refresh; swapping one shape for another only
        // redraws the shape.
        hadNoShape = (this.shapeEffect.getShape() == null);
        if (this.shapeEffect.getShape() != null) {
            // The replaced shape goes into history before the new one is set.
            this.addRecent(this.shapeEffect.getShape());
        }
        // A shape is now set, so remove becomes usable.
        DialogHelper.setButtonEnabled(this.removeButton, true);
        this.shapeEffect.setShape(shape);
        this.strokeEffect.setShape(shape);
        if (hadNoShape) {
            this.activity.getEditor().requestFullRender();
        }
        else {
            this.activity.getEditor().setRenderMode(RenderMode.SHAPE);
        }
    }

    /**
     * Returns null when history is empty, and disables the history button once the last entry is
     * taken.
     */
    private ShapeItem popRecent() {
        ShapeItem item;
        if (this.recentItems.isEmpty()) {
            item = null;
        } else {
            // The newest entry is last, so repeated presses go back through random picks starting
            // with the most recent.
            item = this.recentItems.getLast();
            this.recentItems.removeLast();
            if (this.recentItems.isEmpty()) {
                DialogHelper.setButtonEnabled(this.lastRandomButton, false);
            }
        }

        return item;
    }

    /**
     * Fades the selection side in and the shape button and tpr side out. The faded views are set
     * GONE only when their animation ends.
     */
    private void slideToSelection() {
        // Run the animation of the selection layout
        this.selectionLayout.setAlpha(0f);
        // Alpha is set to 0 before the view becomes visible so it does not show at full opacity
        // before the fade starts.
        this.selectionLayout.setVisibility(View.VISIBLE);
        // Clears any hide listener left from an earlier fade-out. The view's animator keeps its
        // listener, which would otherwise hide the view again at the end of this fade-in.
        this.selectionLayout.animate().alpha(1f).setDuration(this.animDuration).setListener(null);

        // Run the animation of tpr layout and shape button layout
        this.shapeButton.animate().alpha(0f).setDuration(this.animDuration)
                .setListener(new ShapeButtonHideListener(this));
        this.tprLayout.animate().alpha(0f).setDuration(this.animDuration)
                .setListener(new ShapeTprHideListener(this));
    }

    /**
     * Mirror of slideToSelection. The shape button and tpr side fade in from 0 with their
     * listeners cleared, and the selection side fades out and is hidden by its listener.
     */
    private void slideToShapes() {
        // Animate the shape button and tpr layout
        this.shapeButton.setAlpha(0f);
        this.shapeButton.setVisibility(View.VISIBLE);
        this.shapeButton.animate().alpha(1f).setDuration(this.animDuration).setListener(null);

        // Animate the shapes layout (selection layout)
        this.selectionLayout.animate().alpha(0f).setDuration(this.animDuration)
                .setListener(new SelectionHideListener(this));

        // Animate the tpr side
        this.tprLayout.setAlpha(0f);
        this.tprLayout.setVisibility(View.VISIBLE);
        this.tprLayout.animate().alpha(1f).setDuration(this.animDuration).setListener(null);
    }

    /**
     * Closes the panel and empties the history; remove stays enabled.
     */
    @Override
    public void onReset() {
        this.hidePanel();
        // Remove is enabled even when no shape is set, because its click handler checks for a
        // shape before clearing.
        DialogHelper.setButtonEnabled(this.removeButton, true);
        DialogHelper.setButtonEnabled(this.lastRandomButton, false);
        this.recentItems.clear();
    }

    /**
     * A picked shape closes the panel the same way.
     */
    @Override
    public void onShapeSelected() {
        this.onReset();
    }

    @Override
    public void attach(ShapeMainActivity activity, ModeSwitcher controller) {
        // Registering as the selection listener lets the shape list report picks back to this
        // panel.
        super.attach(activity, controller);
        ((ShapePanelFragment) FragmentRegistry.getFragment("shapeFragment")).setSelectionListener(this);
        // Fade length in milliseconds for every panel animation.
        this.animDuration = 150;
    }

    /**
     * The shapes panel belongs to the activity, so it is closed with this panel.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.shapesPanel.setVisibility(View.GONE);
    }

    /**
     * Called by the shape button, and by onCreateView when no shape is set yet; hidePanel reverses
     * it.
     */
    public void showPanel() {
        // Animate the shapes panel
        this.shapesPanel.setAlpha(0f);
        this.shapesPanel.setVisibility(View.VISIBLE);
        this.shapesPanel.animate().alpha(1f).setDuration(this.animDuration).setListener(null);

        // Update the selection layout
        this.slideToSelection();

        // Set listener for shadow control
        View shadow = this.activity.findViewById(R.id.shadow);
        // Taps on the shadow are handled by the shape list fragment.
        shadow.setOnClickListener((ShapePanelFragment) FragmentRegistry
                .getFragment("shapeFragment"));
    }

    /**
     * Called by back and by onReset. shapesPanel is set hidden by its listener once its fade ends.
     */
    public void hidePanel() {
        // Animate the shapes panel
        this.shapesPanel.animate().alpha(0f).setDuration(this.animDuration)
                .setListener(new ShapesPanelHideListener(this));

        // Update the selection layout
        this.slideToShapes();
    }

    @Override
    public void onClick(View v) {
        // All five buttons wired in onCreateView share this listener and are told apart by view
        // id.
        switch (v.getId()) {
            // Handle buttons of the first panel
            case R.id.backToShapeButton: {
                this.hidePanel();
            }
            break;

            case R.id.shapeButton: {
                this.showPanel();
            }
            break;

            case R.id.removeButton: {
                // Does nothing when no shape is set. Clearing also drops the history and reloads
                // the bottom panel's bars to the cleared values.
                if (this.shapeEffect.getShape() != null) {
                    this.recentItems.clear();
                    this.shapeEffect.clear();
                    this.strokeEffect.clear();
                    ShapeModeFragment bottomFragment = (ShapeModeFragment) FragmentRegistry.getFragment("shapeModeFragments");
                    bottomFragment.refreshValues();
                    this.activity.getEditor().setTouchMode(
                            TouchMode.SHAPE_TRANSLATION);
                    this.activity.getEditor().setRenderMode(RenderMode.SHAPE);
                    // After clearing there is neither a shape to remove nor any history, so both
                    // buttons are disabled.
                    DialogHelper.setButtonEnabled(this.removeButton, false);
                    DialogHelper.setButtonEnabled(this.lastRandomButton, false);
                    this.recentItems.clear();
                }
            }
            break;

            // Handle buttons of the selection layout
            case R.id.randomButton: {
                this.randomizeItem();
            }

            break;

            case R.id.lastRandomButton: {
                // popRecent gives null on an empty history, and then the click does nothing. The
                // current shape is not pushed, so history only ever goes back.
                ShapeItem lastItem = this.popRecent();
                if (lastItem != null) {
                    // Both effects take the same item so the stroke follows the restored shape.
                    this.shapeEffect.setShape(lastItem);
                    this.strokeEffect.setShape(lastItem);
                    this.activity.getEditor().setRenderMode(RenderMode.SHAPE);
                    DialogHelper.setButtonEnabled(this.removeButton, true);
                }
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view, effects and child fragments are set up once, and the shape list fragments are
        // added only on this first pass.
        if (this.firstCreate) {
            // Inflate the panel
            this.panelView = inflater.inflate(R.layout.top_panel_shape_fragment, null);

            // Find the effects
            this.strokeEffect = (ShapeStrokeEffect) this.activity.getEditor()
                    .getEffectHandler(EffectType.SHAPE_STROKE_EFFECT);
            this.shapeEffect = (ShapeEffect) this.activity.getEditor().getEffectHandler(
                    EffectType.SHAPE_EFFECT);

            // Setup the shape button
            this.shapeButton = (Button) this.panelView.findViewById(R.id.shapeButton);

            // Setup the layouts
            this.selectionLayout = (LinearLayout) this.panelView
                    .findViewById(R.id.shapeSelectionLSide);
            this.tprLayout = (FrameLayout) this.panelView.findViewById(R.id.shapeTPRSide);
            // The shapes panel belongs to the activity layout, not to this panel's view.
            this.shapesPanel = (LinearLayout) this.activity.findViewById(R.id.shapesPanel);

            // Setup the first panel
            this.shapeButton.setOnClickListener(this);
            this.removeButton = (ImageButton) this.panelView.findViewById(R.id.removeButton);
            this.removeButton.setOnClickListener(this);
            this.lastRandomButton = (ImageButton) this.panelView.findViewById(R.id.lastRandomButton);
            this.lastRandomButton.setOnClickListener(this);

            // Setup the selection layout
            View randomButton = this.panelView.findViewById(R.id.randomButton);
            randomButton.setOnClickListener(this);
            View backButton = this.panelView.findViewById(R.id.backToShapeButton);
            backButton.setOnClickListener(this);

            // The category fragment and the shape list are placed in activity containers only
            // here, on the first pass.
            ShapePanelFragment shapePanelFragment = (ShapePanelFragment) FragmentRegistry
                    .getFragment("shapeFragment");
            this.activity.addFragment(R.id.shapeCategoryContainer, shapePanelFragment
                    .getCategoryFragment());
            this.activity.addFragment(R.id.shapesContainer, shapePanelFragment);

            this.firstCreate = false;
        }

        // Default state
        this.selectionLayout.setVisibility(View.GONE);
        // Every show starts on the shape button side with an empty history. If there is no shape
        // yet, the shape list opens at once.
        this.shapeButton.setVisibility(View.VISIBLE);
        this.tprLayout.setVisibility(View.VISIBLE);
        if (this.shapeEffect.getShape() == null) {
            DialogHelper.setButtonEnabled(this.removeButton, false);
            this.showPanel();
        } else {
            DialogHelper.setButtonEnabled(this.removeButton, true);
        }
        this.recentItems.clear();
        DialogHelper.setButtonEnabled(this.lastRandomButton, false);

        // Every call returns the same panelView instance built on the first pass.
        return this.panelView;
    }
}
