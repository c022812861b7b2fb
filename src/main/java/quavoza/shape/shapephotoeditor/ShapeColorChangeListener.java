/*
 * Holds the shape edit activity as the handler for the colorpicker library's selection callback.
 */
package quavoza.shape.shapephotoeditor;

import com.flask.colorpicker.OnColorSelectedListener;

class ShapeColorChangeListener implements OnColorSelectedListener {
	/**
	 * The activity this listener was built for.
	 */
	final ShapeEditImageActivity activity;
	
	ShapeColorChangeListener(ShapeEditImageActivity a){
		activity = a;
	}  
 
	/**
	 * Every value passed in is discarded, so calls have no effect.
	 */
	@Override
	public void onColorSelected(int value) {
	}
	

}
