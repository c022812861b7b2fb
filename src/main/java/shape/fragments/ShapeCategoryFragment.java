/*
 * Fragment that shows a category bar built elsewhere. bindCategoryView must run before the
 * fragment's view is created, because onCreateView only returns the stored bar. Clicks on the
 * bar's buttons switch the shape fragment's panel.
 */
package shape.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The category bar above the shapes: a tap on a category's button shows that category's panel.
 */
public class ShapeCategoryFragment extends Fragment implements View.OnClickListener {
	private LinearLayout categoryView;
	private ShapePanelFragment shapeFragment;

	/** Keeps the bar built by the shape fragment and opens its first category. */
	void bindCategoryView(LinearLayout view, ShapePanelFragment fragment) {
		this.categoryView = view;
		this.shapeFragment = fragment;
		// Binding also opens category 0, so a panel is showing from the start.
		ShapePanelFragment.switchPanel(fragment, 0);
	}

	@Override
	public void onClick(View view) {
		// Assumes the clicked view is a ShapeButton and switches to the category that button
		// stores.
		ShapePanelFragment.switchPanel(shapeFragment, ((ShapeButton) view).category);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Null until bindCategoryView has run.
		return categoryView;
	}
}
