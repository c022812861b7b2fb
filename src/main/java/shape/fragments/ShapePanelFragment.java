/*
 * Builds a shape picker. On attach it parses shape.json from the assets into one list of ShapeItem
 * objects per category, builds one grid panel per category, and builds a horizontal category bar
 * in which category i shows its shape i as the icon. The parsed data is held in shapes and exposed
 * through getShapes. The panels are kept in panelsByIndex and swapped into one ScrollView by
 * showPanel, which helpers in the package reach through switchPanel. Clicking a shape button gives
 * its ShapeItem to both the shape effect and the stroke effect, notifies the selection listener,
 * and then either enables the shape effect on the first pick or sets the render mode to SHAPE.
 */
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quavoza.shape.shapephotoeditor.R;
import quavoza.shape.shapephotoeditor.ShapeMainActivity;
import shape.model.PointListItem;
import shape.data.model.ShapeCategory;
import shape.model.ShapeDetail;
import shape.model.ShapeSetResponse;

/**
 * Fragment that shows the shape panels and lets the user pick a shape.
 */
@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ShapePanelFragment extends ModeFragment implements View.OnClickListener {
	/**
	 * Created in attach and returned by onCreateView; showPanel keeps at most one category panel
	 * inside it.
	 */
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
	/**
	 * Outer index is the category in JSON order and inner index is the shape within it; null until
	 * loadShapeData gets a non-null response.
	 */
	private List<List<ShapeItem>> shapes;
    public static final int[] identityTable = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
	/**
	 * Maps category index 0 to 9 to its grid panel; createPanels fills it once.
	 */
	private HashMap<Integer, LinearLayout> panelsByIndex = new HashMap<>();

	@Override
	public void attach(ShapeMainActivity superActivity, ModeSwitcher switcher) {
		super.attach(superActivity, switcher);
		superActivity.getPackageName();
		// Built during attach, so onCreateView only has a view to return once attach has run.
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
		// first. If loading fails before shapes is assigned, it stays null and createPanels throws.
		loadShapeData();
		createPanels();
		buildCategoryBar();
	}

	/**
	 * onClick calls this listener after both effects have received the new shape.
	 */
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
			ShapeEditor editor=activity.getEditor();
			ShapeEffect shapeEffect=(ShapeEffect)editor.getEffectHandler(EffectType.SHAPE_EFFECT);
			ShapeStrokeEffect strokeEffect=(ShapeStrokeEffect)editor.getEffectHandler(EffectType.SHAPE_STROKE_EFFECT);
			// Read before setShape, because afterwards the item no longer tells whether a
			// shape was already picked.
			boolean firstShape=shapeEffect.getShape()==null;
			// Both effect handlers receive the same ShapeItem.
			shapeEffect.setShape(button.shapeItem);
			strokeEffect.setShape(button.shapeItem);
			selectionListener.onShapeSelected();
			// The first pick turns the shape effect on; later picks only set the render mode to
			// SHAPE.
			if(firstShape) {
				editor.enableShapeEffect();
				} else {
				editor.setRenderMode(RenderMode.SHAPE);
				}
			}
		catch(Exception localException) {
			}
		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns null if attach has not run yet.
		return scrollView;
	}

	/**
	 * Inflates shape_category, fills its horizontal scroller with ten icon buttons, and hands the
	 * view to categoryFragment, which also acts as the click listener for every icon.
	 */
	private void buildCategoryBar() {
		categoryFragment = new ShapeCategoryFragment();
		categoryView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.shape_category, null);
		LinearLayout categoryLinearLayout = new LinearLayout(activity);
		categoryLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Icons are square, with each side equal to the top panel height.
		int iconSize = (int) activity.getResources().getDimension(R.dimen.topPanelHeight);
		// Category i uses its shape at row iconShapeIndexes[i], which is i, as its icon. So there must
		// be ten categories, and category 9 needs at least ten shapes.
		for (int i = 0; i < 10; i++) {
			addShapeButton(i, iconShapeIndexes[i], iconSize, categoryLinearLayout, categoryFragment);
		}
		((HorizontalScrollView) categoryView.findViewById(R.id.category)).addView(categoryLinearLayout);
		// Sends buySetButton clicks to this fragment's onClick.
		categoryView.findViewById(R.id.buySetButton).setOnClickListener(this);
		categoryFragment.bindCategoryView(categoryView, this);
	}

	/**
	 * Creates one square ShapeButton for shapes[category][shapeIndex] and appends it to parent. If
	 * the listener is this fragment, the button gets workspaceColor and no margin; any other
	 * listener gives it panelBackground and horizontal setIconsMargin margins.
	 */
	final void addShapeButton(int category, int shapeIndex, int iconSize, LinearLayout parent, View.OnClickListener onClickListener) {
		int bgColor;
		if (onClickListener == this) {
			bgColor = ContextCompat.getColor(activity, R.color.workspaceColor);
		} else {
			bgColor = ContextCompat.getColor(activity, R.color.panelBackground);
		}
		// Throws IndexOutOfBoundsException if either index is beyond the parsed data, and
		// NullPointerException if shapes was never loaded.
		ShapeButton shapeButton = new ShapeButton(this, activity, shapes.get(category).get(shapeIndex), category, iconSize, bgColor);
		shapeButton.setBackgroundResource(R.drawable.shape_selector);
		shapeButton.setOnClickListener(onClickListener);
		shapeButton.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
		if (onClickListener != this) {
			int margin = (int) activity.getResources().getDimension(R.dimen.setIconsMargin);
			((LinearLayout.LayoutParams) shapeButton.getLayoutParams()).setMargins(margin, 0, margin, 0);
		}
		shapeButton.setMaxHeight(iconSize);
		shapeButton.setMaxWidth(iconSize);
		parent.addView(shapeButton);
	}

	public List<List<ShapeItem>> getShapes() {
		return shapes;
	}

	/**
	 * Parses assets/shape.json as UTF-8, turns each ShapeDetail's string fields into floats on a
	 * new ShapeItem, and builds its Paths. Any exception is printed and swallowed. After a
	 * failure, shapes holds only the categories finished before it, or stays null if the failure
	 * came before the response was parsed.
	 */
	private void loadShapeData() {
		// The TypeToken subclass supplies ShapeSetResponse as the target type for Gson.
		Type type = new ShapeDataTypeToken(this).getType();
		Gson gson = new Gson();
		try (InputStream in = activity.getAssets().open("shape.json");
				InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			ShapeSetResponse response = gson.fromJson(new JsonReader(reader), type);
			// A null response, as Gson returns for an empty file, leaves shapes null.
			if (response != null) {
				shapes = new ArrayList<>();
				for (int i = 0; i < response.getShapes().size(); i++) {
					List<ShapeItem> shapeItems = new ArrayList<>();
					ShapeCategory category = response.getShapes().get(i);
					for (int j = 0; j < category.getShape().size(); j++) {
						ShapeDetail detail = category.getShape().get(j);
						ShapeItem item = new ShapeItem();
						// parseFloat throws on a malformed value or a null one, and either case
						// aborts the whole load through the generic catch.
						item.maxSize = Float.parseFloat(detail.getMaxSize());
						item.maxScaleFactor = Float.parseFloat(detail.getMaxScaleFactor());
						item.minScaleFactor = Float.parseFloat(detail.getMinScaleFactor());
						item.xMin = Float.parseFloat(detail.getXmin());
						item.xMax = Float.parseFloat(detail.getXmax());
						item.yMin = Float.parseFloat(detail.getYmin());
						item.yMax = Float.parseFloat(detail.getYmax());
						item.xAve = Float.parseFloat(detail.getXave());
						item.yAve = Float.parseFloat(detail.getYave());
						// closedFlags[k] belongs to pointLists[k]; the path loop below relies on
						// that pairing.
						item.closedFlags = new ArrayList<>();
						for (int k = 0; k < detail.getPolygonList().size(); k++) {
							// Only the exact string true marks a polygon as closed; TRUE or any
							// other value counts as open.
							if (detail.getPolygonList().get(k).getValue().equals("true")) {
								item.closedFlags.add(Boolean.valueOf(true));
							} else {
								item.closedFlags.add(Boolean.valueOf(false));
							}
						}
						item.pointLists = new ArrayList<>();
						for (int k = 0; k < detail.getPointList().size(); k++) {
							PointListItem pointContainer = detail.getPointList().get(k);
							// Holds flat x,y pairs, so [10, 20, 30, 40] stands for the points
							// (10,20) and (30,40).
							List<Float> list = new ArrayList<>();
							for (int l = 0; l < pointContainer.getPoints().size(); l++) {
								list.add(Float.parseFloat(pointContainer.getPoints().get(l).getValue()));
							}
							item.pointLists.add(list);
						}
						item.polygonCenters = new ArrayList<>();
						for (int k = 0; k < detail.getPolygonCenters().size(); k++) {
							item.polygonCenters.add(Float.parseFloat(detail.getPolygonCenters().get(k).getValue()));
						}
						item.path = new Path();
						item.closedPath = new Path();
						// Every polygon goes into path; closed ones are also collected in closedPath.
						for (int k = 0; k < item.pointLists.size(); k++) {
							// Steps two values at a time. An odd count makes get(l + 1) throw, and
							// more point lists than closedFlags makes closedFlags.get(k) throw.
							for (int l = 0; l < item.pointLists.get(k).size(); l += 2) {
								Float x = item.pointLists.get(k).get(l);
								Float y = item.pointLists.get(k).get(l + 1);
								if (l == 0) {
									// Subtracting and then adding the average leaves each
									// coordinate as given, apart from float rounding.
									item.path.moveTo(x - item.xAve + item.xAve,
											y - item.yAve + item.yAve);
								} else {
									item.path.lineTo(x - item.xAve + item.xAve,
											y - item.yAve + item.yAve);
								}
							}
							if (item.closedFlags.get(k)) {
								// Joins the polygon's last point back to its first point within
								// path.
								item.path.close();
							}
							if (item.closedFlags.get(k)) {
								for (int l = 0; l < item.pointLists.get(k).size(); l += 2) {
									Float x = item.pointLists.get(k).get(l);
									Float y = item.pointLists.get(k).get(l + 1);
									if (l == 0) {
										item.closedPath.moveTo(x - item.xAve + item.xAve,
												y - item.yAve + item.yAve);
									} else {
										item.closedPath.lineTo(x - item.xAve + item.xAve,
												y - item.yAve + item.yAve);
									}
								}
								// Each closed polygon becomes its own closed contour in
								// closedPath.
								item.closedPath.close();
							}
						}
						shapeItems.add(item);
					}
					// A category is added only after all of its shapes have parsed.
					shapes.add(shapeItems);
				}
			}
		} catch (FileNotFoundException e) {
			// A missing shape.json lands here, and shapes stays null.
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Builds the ten grid panels once. Category k always gets CategoryRowListenerk and
	 * CategoryCellFillerk under key k, which is the key showPanel looks up.
	 */
	private void createPanels() {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		// Buttons are a third of the display width, so a 1080 px wide display gives 360 px
		// buttons.
		int buttonSize = size.x / 3;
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

	/**
	 * Removes the current panel before adding the chosen one, because a ScrollView allows only one
	 * direct child. An index with no panel passes null to addView.
	 */
	private void showPanel(int categoryIndex) {
		if (scrollView.getChildCount() != 0) {
			scrollView.removeViewAt(0);
		}
		scrollView.addView(panelsByIndex.get(categoryIndex));
		// Each newly shown panel starts scrolled to the top.
		scrollView.scrollTo(0, 0);
	}

	// Lets the helper classes of this package switch the visible panel.
	static void switchPanel(ShapePanelFragment fragment, int categoryIndex) {
		fragment.showPanel(categoryIndex);
	}
}
