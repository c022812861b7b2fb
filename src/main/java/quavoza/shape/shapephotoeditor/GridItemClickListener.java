/*
 * Opens the tapped saved image in ShapeImage_Activity. The adapter's value for that position is
 * passed under the "imageID" extra, and the list screen is then finished.
 */
package quavoza.shape.shapephotoeditor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import shape.adapter.GridImageAdapter;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final LoadImagesTask task;
    private final GridImageAdapter adapter;

    GridItemClickListener(LoadImagesTask task, GridImageAdapter adapter) {
        this.task = task;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(task.activity.getApplicationContext(), ShapeImage_Activity.class);
        intent.putExtra("imageID", adapter.getItemAt(position));
        task.activity.startActivity(intent);
        // Finishing the list screen means Back from the image view does not return to this grid.
        task.activity.finish();
    }
}
