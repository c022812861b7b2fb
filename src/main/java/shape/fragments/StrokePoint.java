/*
 * One recorded brush input: a single point when endPoint is null, otherwise a segment with its
 * angle; size, shape and vertexBuffer are filled in when EraserProgram draws it.
 */
package shape.fragments;

import android.graphics.PointF;

import java.nio.FloatBuffer;

public class StrokePoint {
    PointF startPoint;
    PointF endPoint;
    FloatBuffer vertexBuffer;
    float angle;
    float size;
    BrushShape shape;

    public StrokePoint(PointF point) {
        this.startPoint = point;
    }

    public StrokePoint(PointF point, float size, BrushShape shape) {
        this.startPoint = point;
        this.size = size;
        this.shape = shape;
    }

    public StrokePoint(PointF start, PointF end, float angle) {
        this.startPoint = start;
        this.endPoint = end;
        this.angle = angle;
    }
}
