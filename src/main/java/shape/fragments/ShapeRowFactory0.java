package shape.fragments;

/**
 * Row callback for panel 0; like the others, it leaves built rows unchanged.
 */
class ShapeRowFactory0 extends ShapeRowCallback4 {
	ShapeRowFactory0(ShapePanelFragment fragment) {
		super(fragment);
	}
}
