package quavoza.shape.shapephotoeditor;

/**
 * Ignores every colour callback; the preview colour is set only in OkClickListener.
 */
class ColorSelectListener implements com.a.a.h {

		 final ShapeEditTextActivity activity;

		ColorSelectListener(ShapeEditTextActivity activity) {
			this.activity = activity;
		}
	
		@Override
	    public void a(int color)
	    {
			//Do nothing
	    }

}
