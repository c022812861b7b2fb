package quavoza.shape.shapephotoeditor;

class ShapeProgressCallback implements com.a.a.h {
	final ShapeEditImageActivity activity;
	
	ShapeProgressCallback(ShapeEditImageActivity a){
		activity = a;
	}  
 
	/**
	 * Every value passed in is discarded, so calls have no effect.
	 */
	@Override
	public void a(int value) {
	}
	

}
