/*
 * Gson model for one point list: the JSON array under "points" becomes a list of LabelValue, and
 * stays null when the key is missing.
 */
package shape.model;

import java.util.List;

public class PointListItem {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("points")
    private List<LabelValue> points = null;

    /**
     * 
     * @return
     *     The points
     */
    public List<LabelValue> getPoints() {
        return points;
    }


}
