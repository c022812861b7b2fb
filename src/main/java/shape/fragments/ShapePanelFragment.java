package shape.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quavoza.shape.shapephotoeditor.R;
import quavoza.shape.shapephotoeditor.ShapeMainActivity;
import shape.model.LabelValue;
import shape.model.PointListItem;
import shape.data.model.ShapeCategory;
import shape.model.ShapeDetail;
import shape.model.ShapeSetResponse;
import shape.model.TextValue;
import shape.model.TitleValue;

/**
 * Fragment that shows the shape panels and lets the user pick a shape.
 */
@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ShapePanelFragment extends ModeFragment implements View.OnClickListener {
	private ScrollView scrollView;
	/**
	 * identityTable is static, so it is filled before these instance fields even though it is
	 * declared below them. The ints are copied here, so iconShapeIndexes[i] == i.
	 */
	private final int[] iconShapeIndexes = new int[] {identityTable[0], identityTable[1], identityTable[2], identityTable[3], identityTable[4], identityTable[5], identityTable[6], identityTable[7], identityTable[8], identityTable[9]};
	private final int[] spareIndexes = new int[] {identityTable[0], identityTable[1], identityTable[2], identityTable[3], identityTable[4], identityTable[5], identityTable[6], identityTable[7], identityTable[8], identityTable[9]};
	private View shadowView;
	private ShapeFragmentListener selectionListener;
	private LinearLayout categoryView;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private ShapeCategoryFragment categoryFragment;
	private List<List<ShapeItem>> shapes;
    public static final int[] identityTable = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
	private HashMap<Integer, LinearLayout> panelsByIndex = new HashMap<>();

	@Override
	public void attach(ShapeMainActivity superActivity, ModeSwitcher switcher) {
		super.attach(superActivity, switcher);
		superActivity.getPackageName();
		scrollView = new ScrollView(activity);
		scrollView.setScrollbarFadingEnabled(false);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		scrollView.setBackgroundColor(ContextCompat.getColor(activity, R.color.workspaceColor));
		scrollView.setVerticalScrollBarEnabled(false);
		shadowView = activity.findViewById(R.id.shadow);
		prefs = activity.getPreferences(Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Order matters: createPanels and buildCategoryBar read shapes, so the JSON must be loaded
		// first. If loading fails before shapes is assigned, it stays null and buildCategoryBar
		// throws.
		loadShapeData();
		createPanels();
		buildCategoryBar();
	}

	public void setSelectionListener(ShapeFragmentListener selectionListener) {
		this.selectionListener=selectionListener;
	}

	public Fragment getCategoryFragment() {
		return categoryFragment;
	}

	@Override
	public void onClick(View view) {
		try {
			ShapeButton button=((ShapeButton)view);
			ShapeEditor fragment=(ShapeEditor)activity.getEditor();
			ShapeEffect effect=(ShapeEffect)fragment.getEffectHandler(EffectType.SHAPE_EFFECT);
			ShapeStrokeEffect effect2=(ShapeStrokeEffect)fragment.getEffectHandler(EffectType.SHAPE_STROKE_EFFECT);
			// Read before setShape, because afterwards the item no longer tells whether a
			// shape was already picked.
			boolean firstEffect=effect.getShape()==null;
			effect.setShape(button.shapeItem);
			effect2.setShape(button.shapeItem);
			selectionListener.onShapeSelected();
			// The first pick turns the shape effect on; later picks only switch the render mode
			// back to SHAPE.
			if(firstEffect) {
				fragment.enableShapeEffect();
				} else {
				fragment.setRenderMode(RenderMode.SHAPE);
				}
			}
		catch(Exception localException) {
			}
		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built in attach, so attach must run before the view is requested, or null is returned.
		return scrollView;
	}

	private void buildCategoryBar() {
		categoryFragment = new ShapeCategoryFragment();
		categoryView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.shape_category, null);
		LinearLayout categoryLinearLayout = new LinearLayout(activity);
		categoryLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		int iconSize = (int) activity.getResources().getDimension(R.dimen.topPanelHeight);
		// Category i uses its shape at row iconShapeIndexes[i], which is i, as its icon. So there must
		// be ten categories, and category 9 needs at least ten shapes.
		for (int i = 0; i < 10; i++) {
			addShapeButton(i, iconShapeIndexes[i], iconSize, categoryLinearLayout, categoryFragment);
		}
		((HorizontalScrollView) categoryView.findViewById(R.id.category)).addView(categoryLinearLayout);
		categoryView.findViewById(R.id.buySetButton).setOnClickListener(this);
		categoryFragment.bindCategoryView(categoryView, this);
	}

	final void addShapeButton(int category, int row, int iconSize, LinearLayout categoryLinearLayout, View.OnClickListener onClickListener) {
		int i2;
		// Buttons whose listener is this fragment get the workspace color and no margins. Other
		// listeners, such as the category bar's, get the panel color and side margins.
		if (onClickListener == this) {
			i2 = ContextCompat.getColor(activity, R.color.workspaceColor);
		} else {
			i2 = ContextCompat.getColor(activity, R.color.panelBackground);
		}
		ShapeButton shapeButton = new ShapeButton(this, activity, shapes.get(category).get(row), category, iconSize, i2);
		shapeButton.setBackgroundResource(R.drawable.shape_selector);
		shapeButton.setOnClickListener(onClickListener);
		shapeButton.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
		if (onClickListener != this) {
			int margin = (int) activity.getResources().getDimension(R.dimen.setIconsMargin);
			((LinearLayout.LayoutParams) shapeButton.getLayoutParams()).setMargins(margin, 0, margin, 0);
		}
		shapeButton.setMaxHeight(iconSize);
		shapeButton.setMaxWidth(iconSize);
		categoryLinearLayout.addView(shapeButton);
	}

	public List<List<ShapeItem>> getShapes() {
		return shapes;
	}

	private void loadShapeData() {
		Type type = new ShapeDataTypeToken(this).getType();
		Gson gson = new Gson();
		try (InputStream in = activity.getAssets().open("shape.json");
				InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
			ShapeSetResponse response = gson.fromJson(new JsonReader(reader), type);
			if (response != null) {
				// Assigned before parsing, so an exception further down keeps the categories
				// already added and drops the one being read.
				shapes = new ArrayList<>();
				for (int i = 0; i < response.getShapes().size(); i++) {
					List<ShapeItem> shapeItems = new ArrayList<>();
					ShapeCategory shapeItem = ((ShapeCategory) response.getShapes().get(i));
					for (int j = 0; j < shapeItem.getShape().size(); j++) {
						ShapeDetail shapeSet = ((ShapeDetail) shapeItem.getShape().get(j));
						ShapeItem shapeData = new ShapeItem();
						// Numeric fields arrive as strings. A missing or malformed one throws and
						// ends loading through the catch below.
						shapeData.maxSize = Float.parseFloat(shapeSet.getMaxSize());
						shapeData.maxScaleFactor = Float.parseFloat(shapeSet.getMaxScaleFactor());
						shapeData.minScaleFactor = Float.parseFloat(shapeSet.getMinScaleFactor());
						shapeData.xMin = Float.parseFloat(shapeSet.getXmin());
						shapeData.xMax = Float.parseFloat(shapeSet.getXmax());
						shapeData.yMin = Float.parseFloat(shapeSet.getYmin());
						shapeData.yMax = Float.parseFloat(shapeSet.getYmax());
						shapeData.xAve = Float.parseFloat(shapeSet.getXave());
						shapeData.yAve = Float.parseFloat(shapeSet.getYave());
						shapeData.closedFlags = new ArrayList<>();
						for (int k = 0; k < shapeSet.getPolygonList().size(); k++) {
							// Only the exact string "true" marks a polygon closed. Any other
							// value, including "TRUE", is open.
							if (((TextValue) shapeSet.getPolygonList().get(k)).getValue().equals("true")) {
								shapeData.closedFlags.add(Boolean.valueOf(true));
							} else {
								shapeData.closedFlags.add(Boolean.valueOf(false));
							}
						}
						shapeData.pointLists = new ArrayList<>();
						// Each point list holds flat x,y pairs: [10, 20, 30, 40] is (10,20) then
						// (30,40).
						for (int k = 0; k < shapeSet.getPointList().size(); k++) {
							PointListItem pointContainer = (PointListItem) shapeSet.getPointList().get(k);
							List<Float> list = new ArrayList<>();
							for (int l = 0; l < pointContainer.getPoints().size(); l++) {
								list.add(Float.parseFloat(((LabelValue) pointContainer.getPoints().get(l)).getValue()));
							}
							shapeData.pointLists.add(list);
						}
						shapeData.polygonCenters = new ArrayList<>();
						for (int k = 0; k < shapeSet.getPolygonCenters().size(); k++) {
							shapeData.polygonCenters.add(Float.parseFloat(((TitleValue) shapeSet.getPolygonCenters().get(k)).getValue()));
						}
						shapeData.path = new Path();
						shapeData.closedPath = new Path();
						// Every polygon goes into path; closed ones are also collected in closedPath.
						for (int k = 0; k < shapeData.pointLists.size(); k++) {
							// Steps by two. The first pair starts a new subpath and the rest draw
							// lines. An odd count makes get(l + 1) throw.
							for (int l = 0; l < shapeData.pointLists.get(k).size(); l += 2) {
								Float f = shapeData.pointLists.get(k).get(l);
								Float f2 = shapeData.pointLists.get(k).get(l + 1);
								if (l == 0) {
									shapeData.path.moveTo(f - shapeData.xAve + shapeData.xAve,
											f2 - shapeData.yAve + shapeData.yAve);
								} else {
									shapeData.path.lineTo(f - shapeData.xAve + shapeData.xAve,
											f2 - shapeData.yAve + shapeData.yAve);
								}
							}
							// closedFlags is indexed by polygon, so polygonList needs at least as
							// many entries as pointList.
							if (shapeData.closedFlags.get(k)) {
								shapeData.path.close();
							}
							if (shapeData.closedFlags.get(k)) {
								// Closed polygons are drawn again into closedPath, each one closed
								// separately.
								for (int l = 0; l < shapeData.pointLists.get(k).size(); l += 2) {
									Float f = shapeData.pointLists.get(k).get(l);
									Float f2 = shapeData.pointLists.get(k).get(l + 1);
									if (l == 0) {
										shapeData.closedPath.moveTo(f - shapeData.xAve + shapeData.xAve,
												f2 - shapeData.yAve + shapeData.yAve);
									} else {
										shapeData.closedPath.lineTo(f - shapeData.xAve + shapeData.xAve,
												f2 - shapeData.yAve + shapeData.yAve);
									}
								}
								shapeData.closedPath.close();
							}
						}
						shapeItems.add(shapeData);
					}
					shapes.add(shapeItems);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	private void createPanels() {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		// Buttons are a third of the screen width, so 1080 px gives 360.
		int buttonSize = size.x / 3;
		// Keys 0 to 9 are the category indexes that showPanel looks up.
		panelsByIndex.put(0, DialogHelper.createPanel(activity, new CategoryRowListener0(this),
				new CategoryCellFiller0(this, buttonSize, this),
				new Point(3, 28)));
		panelsByIndex.put(1, DialogHelper.createPanel(activity, new CategoryRowListener1(this),
				new CategoryCellFiller1(this, buttonSize, this),
				new Point(3, 20)));
		panelsByIndex.put(2, DialogHelper.createPanel(activity, new CategoryRowListener2(this),
				new CategoryCellFiller2(this, buttonSize, this),
				new Point(3, 8)));
		panelsByIndex.put(3, DialogHelper.createPanel(activity, new CategoryRowListener3(this),
				new CategoryCellFiller3(this, buttonSize, this),
				new Point(3, 24)));
		panelsByIndex.put(4, DialogHelper.createPanel(activity, new CategoryRowListener4(this),
				new CategoryCellFiller4(this, buttonSize, this),
				new Point(3, 4)));
		panelsByIndex.put(5, DialogHelper.createPanel(activity, new CategoryRowListener5(this),
				new CategoryCellFiller5(this, buttonSize, this),
				new Point(3, 10)));
		panelsByIndex.put(6, DialogHelper.createPanel(activity, new CategoryRowListener6(this),
				new CategoryCellFiller6(this, buttonSize, this),
				new Point(3, 8)));
		panelsByIndex.put(7, DialogHelper.createPanel(activity, new CategoryRowListener7(this),
				new CategoryCellFiller7(this, buttonSize, this),
				new Point(3, 5)));
		panelsByIndex.put(8, DialogHelper.createPanel(activity, new CategoryRowListener8(this),
				new CategoryCellFiller8(this, buttonSize, this),
				new Point(3, 4)));
		panelsByIndex.put(9, DialogHelper.createPanel(activity, new CategoryRowListener9(this),
				new CategoryCellFiller9(this, buttonSize, this),
				new Point(3, 4)));
	}

	private void showPanel(int categoryIndex) {
		// A ScrollView takes a single child and a panel can have only one parent, so the old panel
		// is removed before the next one is added.
		if (scrollView.getChildCount() != 0) {
			scrollView.removeViewAt(0);
		}
		// An index with no panel yields null here, and addView rejects it.
		scrollView.addView(panelsByIndex.get(categoryIndex));
		// The new panel starts at the top instead of at the previous scroll offset.
		scrollView.scrollTo(0, 0);
	}

	// Lets the helper classes of this package switch the visible panel.
	static void switchPanel(ShapePanelFragment fragment, int categoryIndex) {
		fragment.showPanel(categoryIndex);
	}
}
