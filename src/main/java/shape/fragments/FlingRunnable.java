/*
 * Animates a fling on a background thread. Each 5 ms step moves the image by the scaled velocity
 * while speed shrinks, and the image is clamped to the view edges at the end.
 */
package shape.fragments;

import android.graphics.PointF;

/**
 * Runs the 'fling' animation
 */
class FlingRunnable implements Runnable {

	final ShapeEditor owner;
	
	private PointF velocity;

	private float speed;
	private float friction; 
	private final float decayRate;
	
	public FlingRunnable(ShapeEditor owner, long duration, int direction, PointF velocity) {
		this.owner = owner;
		decayRate = 0.00030100337f;
		// Shorter gestures start faster: a duration of 100 gives 0.1 + 199 × 0.000301 ≈ 0.16, and
		// from 631 on the loop never runs.
		speed = 0.1f + ( (300 - duration - 1.0f) * decayRate );
		friction = 0.001f;
		this.velocity = velocity;
		this.velocity.x = this.velocity.x / 2.5f;
		this.velocity.y = this.velocity.y / 2.5f;
	}
	
	@Override
	public void run() {
		while(speed > .0001 && owner.renderer.getTransformState().bounds.left <= owner.viewWidth / 3.0f 
				&& owner.renderer.getTransformState().bounds.right >= owner.viewWidth - (owner.viewWidth / 3.0f) 
				&& owner.renderer.getTransformState().bounds.top <= owner.viewHeight / 4.0f 
				&& owner.renderer.getTransformState().bounds.bottom >= owner.viewHeight - (owner.viewHeight / 4.0f)) {
			owner.renderer.getTransformState().translate(velocity.x * speed, velocity.y * speed);
			owner.requestFullRender();
			speed -= friction;

			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
		
		// Reached when the loop ends on its own, but not after an interrupt.
		owner.clampImagePosition();
	}
}
