package shape.fragments;

/**
 * Confirm callback for ShapeTouchHandler; confirming takes no action.
 */
class DeferredTouchAction implements ConfirmCallback
{
    final ShapeTouchHandler owner;
    
    DeferredTouchAction(final ShapeTouchHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfirmed() {
    }
}
