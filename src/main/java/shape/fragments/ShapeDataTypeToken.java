/*
 * Subclasses Gson's TypeToken so getType yields ShapeSetResponse, the type the panel fragment
 * parses the shape JSON into.
 */
package shape.fragments;

import com.google.gson.reflect.TypeToken;

import shape.model.ShapeSetResponse;

class ShapeDataTypeToken extends TypeToken<ShapeSetResponse> {
	final ShapePanelFragment shapeFragment;
	ShapeDataTypeToken(ShapePanelFragment fragment) {
		super();
		shapeFragment=fragment;
		}
	}
