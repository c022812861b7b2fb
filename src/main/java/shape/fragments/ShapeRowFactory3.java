package shape.fragments;

/**
 * Row callback for panel 3; like the others, it leaves built rows unchanged.
 */
class ShapeRowFactory3 extends ShapeRowCallback4 {
	ShapeRowFactory3(ShapePanelFragment fragment) {
		super(fragment);
	}
}
