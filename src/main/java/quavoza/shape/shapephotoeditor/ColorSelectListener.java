/*
 * Color picker callback that ignores each live selection, so picking a color alone changes nothing
 * on screen.
 */
package quavoza.shape.shapephotoeditor;

import com.flask.colorpicker.OnColorSelectedListener;

class ColorSelectListener implements OnColorSelectedListener {

		 final ShapeEditTextActivity activity;

		ColorSelectListener(ShapeEditTextActivity activity) {
			this.activity = activity;
		}
	
		@Override
	    public void onColorSelected(int color)
	    {
			//Do nothing
	    }

}
