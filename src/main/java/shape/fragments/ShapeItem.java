/*
 * Holds data only, in public fields with no logic; ShapeStrokeEffect scales its width by maxSize
 * and traces path.
 */
package shape.fragments;

import android.graphics.Path;

import java.util.List;

/**
 * One shape as ShapePanelFragment parses it from shape.json: its bounds, scale limits, polygons
 * (flat x,y lists, each closed or open) and the paths built from them.
 */
public class ShapeItem {
	public float maxSize, maxScaleFactor, minScaleFactor;
	public float xMin, xMax, yMin, yMax, xAve, yAve;
	public List<Boolean> closedFlags;
	public List<List<Float>> pointLists;
	public List<Float> polygonCenters;
	public Path path, closedPath;
}
