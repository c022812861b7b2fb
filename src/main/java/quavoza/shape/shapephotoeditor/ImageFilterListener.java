package quavoza.shape.shapephotoeditor;

import android.app.ProgressDialog;
import android.os.Handler;

import shape.adapter.FilterSelectListener;
import shape.classes.AppState;

/**
 * 实现Select的接口，控制滤镜切换的时候的操作
 */
class ImageFilterListener implements FilterSelectListener {

    final ShapeEditImageActivity activity;

    ImageFilterListener(ShapeEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(int position) {

        final ProgressDialog dialog = ProgressDialog.show(activity, "", "loading...", true, false);
        // After the "none" item, this pick only shows currentBitmap and clears the flag; the chosen
        // filter is not passed on in that call.
        if (AppState.showUnfiltered){
            activity.stickerView.setImageBitmap(activity.currentBitmap);
            AppState.showUnfiltered = false;
            dialog.dismiss();
        }else {
            activity.magicRenderer.a(position);
            // The result is read one second later; the dialog stays open until
            // FilterResultCallback closes it.
            new Handler().postDelayed(new DelayedDismissRunnable(this, dialog), 1000);
        }
    }
}
