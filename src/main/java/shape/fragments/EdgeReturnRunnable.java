package shape.fragments;

/**
 * Moves the image back toward the view edges in damped steps, sleeping briefly between them.
 */
class EdgeReturnRunnable implements Runnable {
	
	final ShapeEditor owner;

	private float stepX;
	private float stepY;
	private float dampFactor; 
	private float dampStep;
	
	public EdgeReturnRunnable(ShapeEditor owner, float translateX, float translateY) {
		this.owner = owner;
		
		dampFactor = .5f;
		dampStep = .002f;
		
		// A tenth of the gap, later scaled by dampFactor. Example: a gap of -40 gives a step of
		// -4, which moves -2 at dampFactor .5.
		stepX = translateX / 10;
		stepY = translateY / 10;
	}

	@Override
	public void run() {
		// One cycle per loop, until the damping runs out or the thread is interrupted.
		while (dampFactor > 0) {
		// do we translate along the X axis and/or the Y axis
		boolean translateX = false;
		boolean translateY = false;
		
		// translate distances for the current cycle
		float x = stepX;
		float y = stepY;
		
		if (stepX < 0 && owner.renderer.getTransformState().bounds.left + stepX < 0) {
			// Dividing by dampFactor cancels the multiply below, so the edge lands exactly on 0
			// instead of overshooting.
			x = -owner.renderer.getTransformState().bounds.left / dampFactor;
			translateX = true;
		} else if (stepX > 0 && owner.renderer.getTransformState().bounds.right + stepX > owner.viewWidth) {
			x = (owner.viewWidth - owner.renderer.getTransformState().bounds.right) / dampFactor;
			translateX = true;
		} 
		
		if (stepY < 0 && owner.renderer.getTransformState().bounds.top + stepY < 0) {
			y = -owner.renderer.getTransformState().bounds.top / dampFactor;
			translateY = true;
		} else if (stepY > 0 && owner.renderer.getTransformState().bounds.bottom + stepY > owner.viewHeight) {
			y = (owner.viewHeight - owner.renderer.getTransformState().bounds.bottom) / dampFactor;
			translateY = true;
		}
		
		owner.renderer.getTransformState().translate(x * dampFactor, y * dampFactor);
		dampFactor -= dampStep;
		owner.requestFullRender();

		// The sleep is skipped only when both axes snapped this cycle.
		if (! (translateX && translateY)) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
		}
	}
}
