package shape.model;

import java.util.List;

public class ShapeItem {

    /**
     * Starts null; getShape() returns the stored list instance directly.
     */
    @com.google.b.a.a
    @com.google.b.a.c(a = "shape")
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
