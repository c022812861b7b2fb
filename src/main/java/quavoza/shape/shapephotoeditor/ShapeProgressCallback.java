package quavoza.shape.shapephotoeditor;

import com.flask.colorpicker.OnColorSelectedListener;

class ShapeProgressCallback implements OnColorSelectedListener {
	final ShapeEditImageActivity activity;
	
	ShapeProgressCallback(ShapeEditImageActivity a){
		activity = a;
	}  
 
	/**
	 * Every value passed in is discarded, so calls have no effect.
	 */
	@Override
	public void onColorSelected(int value) {
	}
	

}
