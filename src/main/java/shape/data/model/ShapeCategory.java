/*
 * Exposes one group of shapes as a list of ShapeDetail.
 */
package shape.data.model;

import java.util.List;

import shape.model.ShapeDetail;

/**
 * A category of shape.json: its list of shapes (implemented by shape.model.ShapeItem).
 */
public interface ShapeCategory {
	List<ShapeDetail> getShape();
}
