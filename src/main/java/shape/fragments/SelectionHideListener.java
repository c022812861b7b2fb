/*
 * Hides the owning fragment's selection layout with GONE once an animation ends, so the layout
 * stays drawn while the hide animation plays.
 */
package shape.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SelectionHideListener extends AnimatorListenerAdapter {

    final ShapeTopPanelFragment owner;

    SelectionHideListener(ShapeTopPanelFragment container) {
        this.owner = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.selectionLayout.setVisibility(View.GONE);
    }
}
