/*
 * Top-level Gson model: the JSON array under "shapes" becomes a list of ShapeItem, and stays null
 * when the key is missing.
 */
package shape.model;

import java.util.List;

public class ShapeSetResponse {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("shapes")
    private List<ShapeItem> shapes = null;

    /**
     * 
     * @return
     *     The shapes
     */
    public List<ShapeItem> getShapes() {
        return shapes;
    }


}
