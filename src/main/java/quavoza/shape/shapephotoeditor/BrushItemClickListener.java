/*
 * Records which brush was tapped by storing the list adapter's id for that row as the activity's
 * touch mode.
 */
package quavoza.shape.shapephotoeditor;

import android.view.View;
import android.widget.AdapterView;

class BrushItemClickListener implements AdapterView.OnItemClickListener {

    final BrushClickListener listener;

    BrushItemClickListener(BrushClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long itemID) {
        // The value comes from the adapter's id for the row, not the position, so what touchMode
        // holds depends on StickerAdapter.
        listener.activity.touchMode = (int) adapter.getItemIdAtPosition(position);
    }

}
