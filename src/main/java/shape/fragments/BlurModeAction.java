/*
 * Deferred step for MainModeFragment's blur button: once confirmed, sets the controller to
 * BLUR_MODE.
 */
package shape.fragments;

class BlurModeAction implements ConfirmCallback
{
    final MainModeFragment owner;
    
    BlurModeAction(final MainModeFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfirmed() {
        this.owner.modeController.setMode(EditorMode.BLUR_MODE);
    }
}
