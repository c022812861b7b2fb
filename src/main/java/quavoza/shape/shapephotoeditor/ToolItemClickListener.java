/*
 * Shows the controls for the tool tapped in the image tool list. Most tools hide the swirl panel
 * and effect bar, then show the seek bar panel with the strength bar. They let the activity set
 * that bar up for the tool and ask the GPU view to render again. Flip instead snapshots the frame
 * into AppState and swaps the options panel for the flip panel. Vignette turns its flag on and
 * reprocesses the image at once.
 */
package quavoza.shape.shapephotoeditor;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import shape.classes.AppState;

class ToolItemClickListener implements AdapterView.OnItemClickListener {

    final ShapeEditImageActivity activity;

    ToolItemClickListener(ShapeEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long itemID) {

        // The tool is chosen by the adapter's id for the row, not by the position, so the ids must
        // match the 0 to 9 values handled below.
        int toolType = (int) adapter.getItemIdAtPosition(position);
        switch (toolType) {

            // Ids 0, 1, 2, 3, 5, 6, 8 and 9 follow the same steps and differ only in which seek
            // bar setup method they call.
            case 0:
                activity.swirlLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.effectSeekBar.setVisibility(View.GONE);
                activity.strengthSeekBar.setVisibility(View.VISIBLE);
                activity.setBrightnessSeek();
                // The render request comes after the bar is set up, so the GPU view draws with the
                // new setting.
                activity.gpuImage.requestRender();
                break;

            case 1:
                activity.swirlLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.effectSeekBar.setVisibility(View.GONE);
                activity.strengthSeekBar.setVisibility(View.VISIBLE);
                activity.setContrastSeek();
                activity.gpuImage.requestRender();
                break;

            case 2:
                activity.swirlLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.effectSeekBar.setVisibility(View.GONE);
                activity.strengthSeekBar.setVisibility(View.VISIBLE);
                activity.setSaturationSeek();
                activity.gpuImage.requestRender();
                break;

            case 3:
                activity.swirlLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.effectSeekBar.setVisibility(View.GONE);
                activity.strengthSeekBar.setVisibility(View.VISIBLE);
                activity.setWarmthSeek();
                activity.gpuImage.requestRender();
                break;

            case 4:
                activity.swirlLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.GONE);

                // Flip uses a snapshot of frameLayout and shows no seek bar.
                AppState.sourceBitmap = activity.captureView(activity.frameLayout);

                // The flip panel replaces the options panel. seekBarLayout is already hidden
                // above, so no bar stays on screen.
                activity.llflip.setVisibility(View.VISIBLE);
                activity.optionsLayout.setVisibility(View.GONE);

                break;

            case 5:
                activity.swirlLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.effectSeekBar.setVisibility(View.GONE);
                activity.strengthSeekBar.setVisibility(View.VISIBLE);
                activity.setSharpnessSeek();
                activity.gpuImage.requestRender();
                break;

            case 6:
                activity.swirlLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.effectSeekBar.setVisibility(View.GONE);
                activity.strengthSeekBar.setVisibility(View.VISIBLE);
                activity.setHueSeek();
                activity.gpuImage.requestRender();
                break;

            // Vignette is the only tool that starts image processing as soon as it is picked,
            // before its controls are shown.
            case 7:
                // The flag is set before the task starts, so the task sees vignette as enabled.
                activity.vignetteEnabled = true;
                if (activity.hasHoneycomb) {
                    new ProcessImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new ProcessImageTask(activity).execute();
                }

                // Only the swirl panel is shown here, and both bars are hidden; seekBarLayout's
                // visibility is not changed in this case.
                activity.swirlLayout.setVisibility(View.VISIBLE);
                activity.effectSeekBar.setVisibility(View.GONE);
                activity.strengthSeekBar.setVisibility(View.GONE);
                activity.setVignetteSeek();
                activity.gpuImage.requestRender();
                break;

            case 8:
                activity.swirlLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.effectSeekBar.setVisibility(View.GONE);
                activity.strengthSeekBar.setVisibility(View.VISIBLE);
                activity.setBlurSeek();
                activity.gpuImage.requestRender();
                break;

            case 9:
                activity.swirlLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.effectSeekBar.setVisibility(View.GONE);
                activity.strengthSeekBar.setVisibility(View.VISIBLE);
                activity.setSwirlSeek();
                activity.gpuImage.requestRender();
                break;

            // Any other id leaves every panel as it is.
            default:
                break;
        }

    }

}
