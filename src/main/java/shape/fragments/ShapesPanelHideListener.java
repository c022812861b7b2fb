/*
 * Hides the owning fragment's shapes panel with GONE once an animation ends, so the panel stays
 * drawn while the hide animation plays.
 */
package shape.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShapesPanelHideListener extends AnimatorListenerAdapter {

    final ShapeTopPanelFragment owner;

    ShapesPanelHideListener(ShapeTopPanelFragment container) {
        this.owner = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.shapesPanel.setVisibility(View.GONE);
    }
}
