/*
 * Dialog click handler whose onClick takes no action, whichever button is pressed.
 */
package quavoza.shape.shapephotoeditor;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final ShapeEditTextActivity activity;

    CancelClickListener(ShapeEditTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        //Do nothing
    }

}
