/*
 * Gson model of one shape category: the JSON array under "shape" becomes a list of ShapeDetail,
 * typed as a shape.data.model.ShapeCategory.
 */
package shape.model;

import java.util.List;

public class ShapeItem implements shape.data.model.ShapeCategory {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("shape")
    private List<ShapeDetail> shape = null;

    /**
     * 
     * @return
     *     The shape
     */
    public List<ShapeDetail> getShape() {
        return shape;
    }


}
