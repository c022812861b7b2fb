/*
 * Gson model of one shape's geometry as read from JSON. The lists under isPoligonList, mPointList
 * and mPolygonCenters arrive as lists of one-string wrappers. The scale factors, maximum size and
 * x and y figures all arrive as strings, so callers must parse any number themselves. Each getter
 * returns its field exactly as read, and a field whose key is missing stays null.
 */
package shape.model;

import java.util.List;

public class ShapeDetail {

    /**
     * SerializedName ties each field to its JSON key, so a field can be renamed freely, but the
     * key text, such as isPoligonList, must match the JSON exactly.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("isPoligonList")
    private List<TextValue> polygonList = null;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("maxScaleFactor")
    private String maxScaleFactor;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("minScaleFactor")
    private String minScaleFactor;
    /**
     * Read from the key mMaxSize and exposed through getMaxSize.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("mMaxSize")
    private String mMaxSize;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("mPointList")
    private List<PointListItem> pointList = null;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("mPolygonCenters")
    private List<TitleValue> polygonCenters = null;
    /**
     * The six x and y fields from here on are strings; a value such as "12.5" needs
     * Float.parseFloat or similar before use.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("mXave")
    private String mXave;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("mXmax")
    private String mXmax;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("mXmin")
    private String mXmin;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("mYave")
    private String mYave;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("mYmax")
    private String mYmax;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("mYmin")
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
        // Returned unparsed; null when maxScaleFactor was absent from the JSON.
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
        // Each PointListItem holds its own points list, giving a list of lists of values.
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
        // The getter drops the m prefix, but Gson still fills this field from the key mXave.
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
