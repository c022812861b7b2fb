/*
 * Deferred step for MainModeFragment's overlay button: once confirmed, sets the controller to
 * OVERLAY_MODE.
 */
package shape.fragments;

class OverlayModeAction implements ConfirmCallback
{
    final MainModeFragment owner;
    
    OverlayModeAction(final MainModeFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfirmed() {
        this.owner.modeController.setMode(EditorMode.OVERLAY_MODE);
    }
}
