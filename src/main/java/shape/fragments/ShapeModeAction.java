/*
 * Deferred step for MainModeFragment's shape button: once confirmed, sets the controller to
 * SHAPE_MODE.
 */
package shape.fragments;

class ShapeModeAction implements ConfirmCallback
{
    final MainModeFragment owner;
    
    ShapeModeAction(final MainModeFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfirmed() {
        this.owner.modeController.setMode(EditorMode.SHAPE_MODE);
    }
}
