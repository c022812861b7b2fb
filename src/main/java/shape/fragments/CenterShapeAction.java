/*
 * On confirmation, asks the editor to update effect centers, then zeroes all three rotation angles
 * on both the shape and stroke effects so the two stay aligned.
 */
package shape.fragments;

/**
 * Runs MainTopPanelFragment's centering reset once the user confirms.
 */
class CenterShapeAction implements ConfirmCallback
{
    final MainTopPanelFragment owner;
    
    CenterShapeAction(final MainTopPanelFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfirmed() {
        this.owner.activity.getEditor().updateEffectCenters();
        this.owner.shapeEffect.setRotation(0.0f, 0.0f, 0.0f);
        this.owner.strokeEffect.setRotation(0.0f, 0.0f, 0.0f);
    }
}
