package shape.model;

import java.util.List;

/**
 * Every field starts null and every getter returns it directly, so any getter can yield null.
 * Lists come back as the stored instance, not copies.
 */
public class ShapeDetail {

    /**
     * The annotation string reads isPoligonList, while the field and getter spell it polygon.
     */
    @com.google.b.a.a
    @com.google.b.a.c(a = "isPoligonList")
    private List<TextValue> polygonList = null;
    /**
     * Scale factors, sizes and bounds are kept as strings. Converting them, and handling text that
     * is not a number, falls to callers.
     */
    @com.google.b.a.a
    @com.google.b.a.c(a = "maxScaleFactor")
    private String maxScaleFactor;
    @com.google.b.a.a
    @com.google.b.a.c(a = "minScaleFactor")
    private String minScaleFactor;
    @com.google.b.a.a
    @com.google.b.a.c(a = "mMaxSize")
    private String mMaxSize;
    @com.google.b.a.a
    @com.google.b.a.c(a = "mPointList")
    private List<PointListItem> pointList = null;
    @com.google.b.a.a
    @com.google.b.a.c(a = "mPolygonCenters")
    private List<TitleValue> polygonCenters = null;
    /**
     * mXave, mXmax, mXmin and the Y fields keep the m prefix in the annotation and the field, but
     * their getters drop it.
     */
    @com.google.b.a.a
    @com.google.b.a.c(a = "mXave")
    private String mXave;
    @com.google.b.a.a
    @com.google.b.a.c(a = "mXmax")
    private String mXmax;
    @com.google.b.a.a
    @com.google.b.a.c(a = "mXmin")
    private String mXmin;
    @com.google.b.a.a
    @com.google.b.a.c(a = "mYave")
    private String mYave;
    @com.google.b.a.a
    @com.google.b.a.c(a = "mYmax")
    private String mYmax;
    @com.google.b.a.a
    @com.google.b.a.c(a = "mYmin")
    private String mYmin;

    /**
     * 
     * @return
     *     The polygonList
     */
    public List<TextValue> getPolygonList() {
        return polygonList;
    }

    /**
     * 
     * @return
     *     The maxScaleFactor
     */
    public String getMaxScaleFactor() {
        return maxScaleFactor;
    }

    /**
     * 
     * @return
     *     The minScaleFactor
     */
    public String getMinScaleFactor() {
        return minScaleFactor;
    }

    /**
     * 
     * @return
     *     The mMaxSize
     */
    public String getMaxSize() {
        return mMaxSize;
    }

    /**
     * 
     * @return
     *     The pointList
     */
    public List<PointListItem> getPointList() {
        return pointList;
    }

    /**
     * 
     * @return
     *     The polygonCenters
     */
    public List<TitleValue> getPolygonCenters() {
        return polygonCenters;
    }

    /**
     * 
     * @return
     *     The mXave
     */
    public String getXave() {
        return mXave;
    }

    /**
     * 
     * @return
     *     The mXmax
     */
    public String getXmax() {
        return mXmax;
    }

    /**
     * 
     * @return
     *     The mXmin
     */
    public String getXmin() {
        return mXmin;
    }

    /**
     * 
     * @return
     *     The mYave
     */
    public String getYave() {
        return mYave;
    }

    /**
     * 
     * @return
     *     The mYmax
     */
    public String getYmax() {
        return mYmax;
    }

    /**
     * 
     * @return
     *     The mYmin
     */
    public String getYmin() {
        return mYmin;
    }


}
