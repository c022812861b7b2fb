/*
 * Mutable transform made of a scale, an offset and a base rectangle, plus a rotation that the
 * shown methods only copy. Scaling about a screen point p takes three calls: multiplyScale(f),
 * scaleOffset(f), then translate((1-f)*p.x, (1-f)*p.y), which keeps p fixed. Example: with scale
 * 2, offset 10, f 1.5 and p 100, image 45 maps to 100 both before and after. computeBounds caches
 * the scaled, offset rectangle in bounds, which stays null until it is first called.
 */
package shape.fragments;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Maps image to screen as screen = image * scale + offset.
 */
class TransformState {
   RectF baseRect = new RectF();
   PointF offset = new PointF();
   float rotation;
   float scale;
   float coverScale;
   RectF bounds;

   public TransformState() {
      this.baseRect = new RectF();
      this.offset = new PointF();
      this.rotation = 0.0F;
      // Scale starts at 0, so a default instance maps every point onto the offset until a scale is
      // set or copied in.
      this.scale = 0.0F;
   }

   /**
    * The rect and offset values are copied into the instance's own objects.
    */
   public TransformState(RectF rect, PointF offset, float scale, float rotation) {
      this.baseRect.set(rect);
      this.offset.set(offset);
      this.scale = scale;
      this.rotation = rotation;
   }

   public void scaleOffset(float factor) {
      this.offset.x *= factor;
      this.offset.y *= factor;
   }

   public void translate(float dx, float dy) {
      this.offset.x += dx;
      this.offset.y += dy;
   }

   /**
    * coverScale and bounds are not copied.
    */
   public void copyFrom(TransformState other) {
      this.rotation = other.rotation;
      this.scale = other.scale;
      this.offset.set(other.offset);
      this.baseRect.set(other.baseRect);
   }

   /**
    * Corners of the unscaled base rectangle as x, y, z triples with z 0, in the order top-left,
    * bottom-left, bottom-right, top-right.
    */
   public float[] getCorners() {
      float left = this.baseRect.left;
      float right = this.baseRect.right;
      float bottom = this.baseRect.bottom;
      float top = this.baseRect.top;
      PointF topLeft = new PointF(left, top);
      PointF bottomLeft = new PointF(left, bottom);
      PointF bottomRight = new PointF(right, bottom);
      PointF topRight = new PointF(right, top);
      return new float[]{topLeft.x, topLeft.y, 0.0F, bottomLeft.x, bottomLeft.y, 0.0F, bottomRight.x, bottomRight.y, 0.0F, topRight.x, topRight.y, 0.0F};
   }

   /**
    * Example: baseRect (0,0,100,50), scale 2 and offset (10,5) give bounds (10,5,210,105).
    */
   public void computeBounds() {
      float left = this.baseRect.left * this.scale;
      float right = this.baseRect.right * this.scale;
      float bottom = this.baseRect.bottom * this.scale;
      float top = this.baseRect.top * this.scale;
      PointF topLeft = new PointF(left, top);
      PointF bottomLeft = new PointF(left, bottom);
      PointF bottomRight = new PointF(right, bottom);
      PointF topRight = new PointF(right, top);
      topLeft.x += this.offset.x;
      topLeft.y += this.offset.y;
      bottomLeft.x += this.offset.x;
      bottomLeft.y += this.offset.y;
      bottomRight.x += this.offset.x;
      bottomRight.y += this.offset.y;
      topRight.x += this.offset.x;
      topRight.y += this.offset.y;
      this.bounds = new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
   }

   public void multiplyScale(float factor) {
      this.scale *= factor;
   }
}
