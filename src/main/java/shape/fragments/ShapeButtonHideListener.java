/*
 * Hides the owning fragment's shape button with GONE once an animation ends, so the button stays
 * drawn while the hide animation plays.
 */
package shape.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShapeButtonHideListener extends AnimatorListenerAdapter {

    final ShapeTopPanelFragment owner;

    ShapeButtonHideListener(ShapeTopPanelFragment container) {
        this.owner = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.shapeButton.setVisibility(View.GONE);
    }
}
