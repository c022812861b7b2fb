package shape.fragments;

/**
 * Row callback for panel 1; like the others, it leaves built rows unchanged.
 */
class ShapeRowFactory1 extends ShapeRowCallback4 {
	ShapeRowFactory1(ShapePanelFragment fragment) {
		super(fragment);
	}
}
