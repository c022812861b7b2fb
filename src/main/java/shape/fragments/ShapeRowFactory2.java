package shape.fragments;

/**
 * Row callback for panel 2; like the others, it leaves built rows unchanged.
 */
class ShapeRowFactory2 extends ShapeRowCallback4 {
	ShapeRowFactory2(ShapePanelFragment fragment) {
		super(fragment);
	}
}
