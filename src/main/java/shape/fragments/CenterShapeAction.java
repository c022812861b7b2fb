package shape.fragments;

/**
 * Runs TopPanelFragment's centering reset once the user confirms.
 */
class CenterShapeAction implements ConfirmCallback
{
    final TopPanelFragment owner;
    
    CenterShapeAction(final TopPanelFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfirmed() {
        this.owner.activity.getBottomPanelFragment().updateEffectCenters();
        this.owner.shapeEffect.setRotation(0.0f, 0.0f, 0.0f);
        this.owner.strokeEffect.setRotation(0.0f, 0.0f, 0.0f);
    }
}
