/*
 * Hides the owning fragment's tpr layout with GONE once an animation ends, so it stays drawn while
 * the hide animation plays.
 */
package shape.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShapeTprHideListener extends AnimatorListenerAdapter {

    final ShapeTopPanelFragment owner;

    ShapeTprHideListener(ShapeTopPanelFragment container) {
        this.owner = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.tprLayout.setVisibility(View.GONE);
    }
}
