/*
 * Confirm callback for ShapeTouchHandler whose confirm step has no work to do. It keeps only its
 * owner.
 */
package shape.fragments;

/**
 * Confirm callback for ShapeTouchHandler; confirming takes no action.
 */
class NoOpConfirmCallback implements ConfirmCallback
{
    final ShapeTouchHandler owner;
    
    NoOpConfirmCallback(final ShapeTouchHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfirmed() {
    }
}
