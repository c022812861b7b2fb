/*
 * Paints erase or draw brush input into an image-sized square with a GL shader and keeps undo/redo
 * history of it. A caller starts with beginStroke or beginDraw, which take drawLock, and then
 * calls drawElements, which renders according to renderContext's history action and releases the
 * lock in its finally block. On ERASE, each StrokePoint is drawn as a square or circle stamp or as
 * a segment quad with stamps at both ends, then appended to pendingStrokes; commitPending turns
 * those points into one undo entry. On UNDO or REDO, the newest entry is redrawn and moved between
 * the two stacks, each capped at ten entries. Positions are image coordinates made relative to the
 * image square's top-left corner.
 */
package shape.fragments;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import quavoza.shape.shapephotoeditor.R;

public class EraserProgram extends GlShaderProgram {

    /**
     * Both are rebuilt by updateMatrices before every draw and uploaded in drawStroke.
     */
    private final float[] modelMatrix = new float[16];
    private final float[] projMatrix = new float[16];
    private BrushMode toolMode;
    private BrushShape drawShape;
    private BrushShape eraseShape;
    /**
     * brushSize is in screen units; scaledBrush is brushSize divided by the image scale,
     * recomputed on every ERASE pass.
     */
    private float brushSize;
    private float scaledBrush;

    /**
     * drawStroke and updateMatrices read this, so it must be set before either runs; the replay
     * loops overwrite it.
     */
    private StrokePoint currentStroke;
    /**
     * Centre of a single-point stamp, in the same space as centerX/centerY; isInsideImage also
     * reads it.
     */
    private float touchX, touchY;
    /**
     * Each entry is one committed group of points, oldest first; new entries go at the end, so
     * getLast is the newest.
     */
    private LinkedList<List<StrokePoint>> undoStack;
    private LinkedList<List<StrokePoint>> redoStack;
    /**
     * Built fresh during an ERASE pass, otherwise taken from the stroke's saved buffer.
     */
    private FloatBuffer strokeVertexBuffer;
    private FloatBuffer squareVertices;
    private FloatBuffer circleVertices;
    /**
     * Side and centre of the image square, set in beginStroke; every position is shifted by
     * (centerX - maskSize/2, centerY - maskSize/2).
     */
    private float maskSize, centerX, centerY;
    /**
     * Points drawn since the last commit; null until beginStroke, and null again after release, a
     * switch to DRAW, or a merge during undo/redo.
     */
    private List<StrokePoint> pendingStrokes;
    /**
     * Chooses between a stamp (false) and a segment quad (true) in updateMatrices and drawStroke.
     */
    private boolean drawingSegment = false;
    /**
     * Taken in beginStroke or beginDraw and released at the end of drawElements; commitPending
     * also takes it, so pending points are not swapped out in the middle of a draw.
     */
    private ReentrantLock drawLock = new ReentrantLock();
    /**
     * drawElements draws nothing while this is false; beginStroke clears it when a single point's
     * brush box leaves the image.
     */
    private boolean active;
    private int imgWidthUniform, imgHeightUniform;
    /**
     * -1 until setEraseTexture or setDrawTexture supplies a texture.
     */
    private int eraseTexture = -1, drawTexture = -1;
    /**
     * Cap for both stacks; once a stack is full, the oldest entry is dropped.
     */
    private final int maxHistorySize = 10;

    public EraserProgram(ShapeEditor renderContext) {
        // The superclass constructor calls initLocations, so the shader is compiled before this
        // class's field initializers run; the uniform fields it writes have no initializer, so
        // they keep their values.
        super(renderContext);

        // Starts in erase mode, with square brushes for both modes and a brush size of 10.
        this.toolMode = BrushMode.ERASE;
        drawShape = BrushShape.SQUARE;
        eraseShape = BrushShape.SQUARE;
        this.undoStack = new LinkedList<>();
        this.redoStack = new LinkedList<>();
        this.brushSize = 10f;

        // Shared quad indices, used by the square stamp and by every segment quad.
        indexBuffer = ByteBuffer.allocateDirect(DialogHelper.quadIndices.length);
        indexBuffer.put(DialogHelper.quadIndices);
        indexBuffer.position(0);

        // Unit square (0,0)-(1,1); updateMatrices scales it to the brush diameter.
        float[] squareVerts = new TransformState(new RectF(0, 0, 1, 1),
                new PointF(0, 0), 1, 0).getCorners();
        squareVertices = ByteBuffer.allocateDirect(squareVerts.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        squareVertices.put(squareVerts);
        squareVertices.position(0);

        // 360 points on a circle of radius 0.5, shifted by the radius so they fill the same unit
        // box as the square.
        initCircle(360, 0.5f);
    }

    private float distance(PointF p, PointF e) {
        return (float) Math.sqrt(Math.pow(p.x - e.x, 2) + Math.pow(p.y - e.y, 2));
    }

    /**
     * The step is 360/points degrees, one degree for 360 points, which fills the points*3 floats
     * exactly; adding radius to x and y puts the circle in 0..2*radius.
     */
    private void initCircle(int points, float radius) {
        float[] verts = new float[points * 3];
        int idx = 0;
        for (float angle = 0; angle < 360; angle += 360f / points) {
            verts[idx++] = radius * (float) Math.cos(Math.toRadians(angle)) + radius;
            verts[idx++] = radius * (float) Math.sin(Math.toRadians(angle)) + radius;
            verts[idx++] = 0;
        }
        circleVertices = ByteBuffer.allocateDirect(verts.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        circleVertices.put(verts);
        circleVertices.position(0);
    }

    /**
     * Appends to the redo stack; at maxHistorySize the first (oldest) entry is removed first, so
     * the size never passes 10.
     */
    private void pushRedo(List<StrokePoint> stroke) {
        if (redoStack.size() < maxHistorySize) {
            redoStack.add(stroke);
        } else {
            redoStack.removeFirst();
            redoStack.add(stroke);
        }
    }

    /**
     * Same capped append as pushRedo: with 10 entries held, a new one evicts the oldest.
     */
    private void pushUndo(List<StrokePoint> stroke) {
        if (undoStack.size() < maxHistorySize) {
            undoStack.add(stroke);
        } else {
            undoStack.removeFirst();
            undoStack.add(stroke);
        }
    }

    /**
     * The image is a square of side maskSize centred on (centerX, centerY). The brush box spans
     * ±brushSize, not scaledBrush. Example: maskSize 100, centre (50,50), brushSize 10, touch
     * (5,50) gives left edge -5, so the check fails.
     */
    private boolean isInsideImage() {
        float half = maskSize / 2;
        RectF imageRect = new RectF(centerX - half, centerY - half, centerX + half, centerY + half);
        RectF strokeRect = new RectF(touchX - brushSize, touchY - brushSize, touchX + brushSize, touchY + brushSize);
        // RectF.contains needs the whole brush box within the image (edges may coincide), so a
        // stamp that is partly outside is rejected.
        return imageRect.contains(strokeRect);
    }

    /**
     * The projection covers 0..maskSize on both axes. Positions are shifted by the image's
     * top-left corner (centre minus half).
     */
    private void updateMatrices() {
        float half = maskSize / 2;
        Matrix.orthoM(projMatrix, 0, 0, maskSize, 0, maskSize, -1, 1);
        Matrix.setIdentityM(modelMatrix, 0);

        // Stamp meshes span 0..1, so scaling by 2*size makes them reach size on every side of the
        // touch point.
        float diameter = 2 * currentStroke.size;

        if (!drawingSegment) {
            // Example: maskSize 100, centre (50,50), touch (30,40), size 5: the corner offset is
            // 0, translate (25,35), scale 10, covering 25..35 by 35..45.
            Matrix.translateM(modelMatrix, 0, (touchX - (centerX - half)) - currentStroke.size, (touchY - (centerY - half)) - currentStroke.size, 0);
            Matrix.scaleM(modelMatrix, 0, diameter, diameter, diameter);
        } else {
            // Outside ERASE (undo/redo replay) the stroke's saved vertices are reused; oval
            // segments rebuild their transform from the recorded size, while square segments are
            // already in image space and keep the identity model.
            if (renderContext.getHistoryAction() != HistoryAction.ERASE) {
                if (currentStroke.shape == BrushShape.OVAL) {
                    float length = distance(currentStroke.startPoint, currentStroke.endPoint);
                    Matrix.translateM(modelMatrix, 0, currentStroke.startPoint.x - (centerX - half), currentStroke.startPoint.y - (centerY - half), 0);
                    Matrix.rotateM(modelMatrix, 0, -currentStroke.angle, 0, 0, 1);
                    Matrix.translateM(modelMatrix, 0, 0, -currentStroke.size, 0);
                    Matrix.scaleM(modelMatrix, 0, length, 2 * currentStroke.size, 1);
                }
                // The buffer saved by buildSquareStroke or buildOvalStroke when the segment was
                // first drawn.
                strokeVertexBuffer = currentStroke.vertexBuffer;
            } else {
                // During ERASE the quad is built fresh from scaledBrush, in the form chosen by
                // eraseShape.
                if (eraseShape == BrushShape.SQUARE) {
                    buildSquareStroke();
                } else {
                    buildOvalStroke();
                }
            }
        }
    }

    /**
     * Makes a band from startPoint to endPoint that is 2*scaledBrush thick: the unit square is
     * scaled to length by 2*scaledBrush, moved down by scaledBrush so it straddles the line,
     * rotated by -angle degrees and moved to the start. Example: start (10,10), end (13,14),
     * scaledBrush 2 gives length 5 and a 5 by 4 band. The buffer is saved on the stroke for
     * replay.
     */
    private void buildOvalStroke() {
        float half = maskSize / 2;
        float length = distance(currentStroke.startPoint, currentStroke.endPoint);

        Matrix.translateM(modelMatrix, 0, currentStroke.startPoint.x - (centerX - half), currentStroke.startPoint.y - (centerY - half), 0);
        Matrix.rotateM(modelMatrix, 0, -currentStroke.angle, 0, 0, 1);
        Matrix.translateM(modelMatrix, 0, 0, -scaledBrush, 0);
        Matrix.scaleM(modelMatrix, 0, length, 2 * scaledBrush, 1);

        float[] verts = new TransformState(new RectF(0, 0, 1, 1),
                new PointF(0, 0), 1, 0).getCorners();
        strokeVertexBuffer = ByteBuffer.allocateDirect(verts.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        strokeVertexBuffer.put(verts);
        strokeVertexBuffer.position(0);
        currentStroke.vertexBuffer = strokeVertexBuffer;
    }

    // Builds the quad around the stroke segment; corner order depends on the stroke angle's quadrant.
    private void buildSquareStroke() {
        // Endpoints are made relative to the image square's corner; the model matrix stays
        // identity, so these vertices are already final in the 0..maskSize projection.
        float half = maskSize / 2;
        float x = currentStroke.startPoint.x - (centerX - half);
        float y = currentStroke.startPoint.y - (centerY - half);
        float x2 = currentStroke.endPoint.x - (centerX - half);
        float y2 = currentStroke.endPoint.y - (centerY - half);

        float[] verts = null;
        // Each branch offsets the start and end by ±scaledBrush along one diagonal; for example
        // angle 30, local start (20,20), scaledBrush 3 gives start corners (17,17) and (23,23).
        if (currentStroke.angle >= 0 && currentStroke.angle <= 90) {
            verts = new float[]{
                    x - scaledBrush, y - scaledBrush, 0,
                    x + scaledBrush, y + scaledBrush, 0,
                    x2 + scaledBrush, y2 + scaledBrush, 0,
                    x2 - scaledBrush, y2 - scaledBrush, 0
            };
        }
        if (currentStroke.angle < 0 && currentStroke.angle >= -90) {
            verts = new float[]{
                    x + scaledBrush, y - scaledBrush, 0,
                    x - scaledBrush, y + scaledBrush, 0,
                    x2 - scaledBrush, y2 + scaledBrush, 0,
                    x2 + scaledBrush, y2 - scaledBrush, 0
            };
        }
        if (currentStroke.angle > 90 && currentStroke.angle <= 180) {
            verts = new float[]{
                    x2 + scaledBrush, y2 - scaledBrush, 0,
                    x2 - scaledBrush, y2 + scaledBrush, 0,
                    x - scaledBrush, y + scaledBrush, 0,
                    x + scaledBrush, y - scaledBrush, 0
            };
        }
        if (currentStroke.angle < -90 && currentStroke.angle > -180) {
            verts = new float[]{
                    x2 - scaledBrush, y2 - scaledBrush, 0,
                    x2 + scaledBrush, y2 + scaledBrush, 0,
                    x + scaledBrush, y + scaledBrush, 0,
                    x - scaledBrush, y - scaledBrush, 0
            };
        }

        strokeVertexBuffer = ByteBuffer.allocateDirect(verts.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        strokeVertexBuffer.put(verts);
        strokeVertexBuffer.position(0);
        // Saved on the stroke so undo/redo replay reuses it without rebuilding.
        currentStroke.vertexBuffer = strokeVertexBuffer;
    }

    /**
     * Draws currentStroke according to drawingSegment: it sets the matrices, picks the vertex
     * source (segment buffer, unit square or circle) and uploads the uniforms. Quads use an
     * indexed triangle draw, round stamps a 360-vertex triangle fan. The texture must already be
     * bound by the caller.
     */
    private void drawStroke() {
        updateMatrices();

        GLES20.glEnableVertexAttribArray(positionAttrib);
        if (drawingSegment) {
            GLES20.glVertexAttribPointer(positionAttrib, 3, GLES20.GL_FLOAT, false, 0, strokeVertexBuffer);
        } else {
            if (currentStroke.shape == BrushShape.SQUARE) {
                GLES20.glVertexAttribPointer(positionAttrib, 3, GLES20.GL_FLOAT, false, 0, squareVertices);
            } else {
                GLES20.glVertexAttribPointer(positionAttrib, 3, GLES20.GL_FLOAT, false, 0, circleVertices);
            }
        }

        // Both dimensions get maskSize because the image area is treated as square.
        GLES20.glUniform1f(imgWidthUniform, maskSize);
        GLES20.glUniform1f(imgHeightUniform, maskSize);
        GLES20.glUniformMatrix4fv(projMatrixUniform, 1, false, projMatrix, 0);
        GLES20.glUniformMatrix4fv(modelMatrixUniform, 1, false, modelMatrix, 0);

        if (currentStroke.shape == BrushShape.SQUARE || drawingSegment) {
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.limit(), GLES20.GL_UNSIGNED_BYTE, indexBuffer);
        } else {
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 360);
        }
    }

    /**
     * Redraws every remaining undo entry, oldest first, with eraseTexture bound; drawElements
     * calls it after an undo so the earlier strokes are applied again. It leaves currentStroke,
     * the touch point and drawingSegment set to the last replayed point.
     */
    private void replayUndo() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, eraseTexture);
        GLES20.glUniform1i(textureUniform, 0);
        for (List<StrokePoint> strokes : undoStack) {
            Iterator<StrokePoint> it = strokes.iterator();
            while (it.hasNext()) {
                currentStroke = it.next();
                if (currentStroke.endPoint == null) {
                    touchX = currentStroke.startPoint.x;
                    touchY = currentStroke.startPoint.y;
                    drawingSegment = false;
                    drawStroke();
                } else {
                    drawingSegment = true;
                    drawStroke();
                }
            }
        }
    }

    /**
     * Returns the live list, so any change a caller makes alters the history.
     */
    public LinkedList<List<StrokePoint>> getUndoStack() {
        return undoStack;
    }

    /**
     * Screen-space size; divided by the image scale at the next ERASE draw, and used unscaled by
     * isInsideImage.
     */
    public void setBrushSize(float size) {
        brushSize = size;
    }

    public void setEraseTexture(int tex) {
        eraseTexture = tex;
    }

    /**
     * Switching to DRAW drops uncommitted points and the whole undo history and keeps the redo
     * stack; switching to ERASE changes only the mode.
     */
    public void setToolMode(BrushMode mode) {
        if (mode == BrushMode.DRAW) {
            pendingStrokes = null;
            undoStack.clear();
        }
        toolMode = mode;
    }

    /**
     * Stores the shape only for the current tool mode; the other mode keeps its own shape.
     */
    public void setShape(BrushShape s) {
        if (toolMode == BrushMode.DRAW) {
            drawShape = s;
        } else {
            eraseShape = s;
        }
    }

    /**
     * Starts a pass: it records the stroke and the image square, binds the texture for the tool
     * mode and takes drawLock when active, which drawElements releases. A single point whose brush
     * box leaves the image clears active, so drawElements skips it. pendingStrokes is created when
     * null so later points can be appended.
     */
    public void beginStroke(StrokePoint stroke, float maskSize, float centerX, float centerY,
                            TransformState ts, int texture) {
        this.currentStroke = stroke;
        this.maskSize = maskSize;
        this.centerX = centerX;
        this.centerY = centerY;
        this.active = true;

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        int tex = (toolMode == BrushMode.ERASE) ? eraseTexture : drawTexture;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
        GLES20.glUniform1i(textureUniform, 0);

        if (stroke.endPoint == null) {
            touchX = currentStroke.startPoint.x;
            touchY = currentStroke.startPoint.y;
            this.active = isInsideImage();
        }

        if (this.active) {
            drawLock.lock();
        }

        if (pendingStrokes == null) {
            pendingStrokes = new ArrayList<>();
        }
    }

    /**
     * Runs from the superclass constructor: it compiles and links both raw shader resources, then
     * looks up imgW and imgH as well as position, texture and matrix locations; no
     * texture-coordinate attribute is looked up.
     */
    @Override
    protected void initLocations() {
        int vertShader = ShaderUtil.compileShaderRes(renderContext.getContext(),
                GLES20.GL_VERTEX_SHADER, R.raw.erase_vert_shader);
        int fragShader = ShaderUtil.compileShaderRes(renderContext.getContext(),
                GLES20.GL_FRAGMENT_SHADER, R.raw.erase_frag_shader);
        programHandle = ShaderUtil.linkProgram(vertShader, fragShader);

        imgWidthUniform = GLES20.glGetUniformLocation(programHandle, "imgW");
        imgHeightUniform = GLES20.glGetUniformLocation(programHandle, "imgH");
        positionAttrib = GLES20.glGetAttribLocation(programHandle, "position");
        textureUniform = GLES20.glGetUniformLocation(programHandle, "Texture");
        projMatrixUniform = GLES20.glGetUniformLocation(programHandle, "projM");
        modelMatrixUniform = GLES20.glGetUniformLocation(programHandle, "modelM");
    }

    public void setDrawTexture(int tex) {
        drawTexture = tex;
    }

    public LinkedList<List<StrokePoint>> getRedoStack() {
        return redoStack;
    }

    /**
     * Empties both stacks and drops pending points.
     */
    @Override
    public void release() {
        pendingStrokes = null;
        undoStack.clear();
        redoStack.clear();
    }

    public boolean hasUndo() {
        return !undoStack.isEmpty();
    }

    public FloatBuffer getCircleVertices() {
        return circleVertices;
    }

    /**
     * Renders one pass only while active, according to renderContext's history action, and always
     * releases drawLock at the end.
     */
    @Override
    public void drawElements() {
        try {
            if (active) {
                HistoryAction action = renderContext.getHistoryAction();

                // UNDO and DRAW mode paint with drawTexture; every other case uses eraseTexture.
                int tex = (renderContext.getHistoryAction() == HistoryAction.UNDO ||
                        toolMode == BrushMode.DRAW) ? drawTexture : eraseTexture;

                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
                GLES20.glUniform1i(textureUniform, 0);

                // ERASE draws the new input and records it in pendingStrokes, writing size and
                // shape onto each point so that replay draws it the same way.
                if (action == HistoryAction.ERASE) {
                    // Dividing by the image scale keeps the on-screen width fixed. brushSize 10 at
                    // scale 2 gives 5 image units.
                    scaledBrush = brushSize / renderContext.getTransformState().scale;

                    BrushShape s = (toolMode == BrushMode.ERASE) ? eraseShape : drawShape;

                    // A single point is drawn and recorded only when its brush box lies inside the
                    // image.
                    if (currentStroke.endPoint == null) {
                        touchX = currentStroke.startPoint.x;
                        touchY = currentStroke.startPoint.y;
                        drawingSegment = false;
                        if (isInsideImage()) {
                            currentStroke.size = scaledBrush;
                            currentStroke.shape = s;
                            pendingStrokes.add(currentStroke);
                            drawStroke();
                        }
                    } else {
                        // A segment is always recorded and drawn, without the inside-image check.
                        drawingSegment = true;
                        currentStroke.size = scaledBrush;
                        currentStroke.shape = s;
                        pendingStrokes.add(currentStroke);
                        drawStroke();

                        // After the quad, each end that lies inside the image is stamped with the
                        // full brush shape and recorded as a new StrokePoint, so replay draws
                        // these ends too.
                        drawingSegment = false;

                        touchX = currentStroke.endPoint.x;
                        touchY = currentStroke.endPoint.y;
                        if (isInsideImage()) {
                            pendingStrokes.add(new StrokePoint(currentStroke.endPoint, scaledBrush, s));
                            drawStroke();
                        }

                        touchX = currentStroke.startPoint.x;
                        touchY = currentStroke.startPoint.y;
                        if (isInsideImage()) {
                            pendingStrokes.add(new StrokePoint(currentStroke.startPoint, scaledBrush, s));
                            drawStroke();
                        }
                    }

                    // Turns off the position array that drawStroke enabled.
                    GLES20.glDisableVertexAttribArray(positionAttrib);
                } else if ((!undoStack.isEmpty() || action != HistoryAction.UNDO)
                        && (!redoStack.isEmpty() || action != HistoryAction.REDO)) {

                    // For UNDO this branch runs only with a non-empty undo stack, and for REDO
                    // only with a non-empty redo stack.
                    List<StrokePoint> strokes;

                    // On UNDO this is the same list that receives the pending points below, so
                    // those points are undone with it.
                    if (renderContext.getHistoryAction() == HistoryAction.UNDO) {
                        strokes = undoStack.getLast();
                    } else {
                        strokes = redoStack.getLast();
                    }

                    // Uncommitted points join the newest undo entry before anything moves between
                    // the stacks.
                    if (pendingStrokes != null) {
                        undoStack.getLast().addAll(pendingStrokes);
                        pendingStrokes = null;
                    }

                    // Redraws every point and segment of the entry with the texture chosen above.
                    Iterator<StrokePoint> it = strokes.iterator();
                    while (it.hasNext()) {
                        currentStroke = it.next();
                        if (currentStroke.endPoint == null) {
                            touchX = currentStroke.startPoint.x;
                            touchY = currentStroke.startPoint.y;
                            drawingSegment = false;
                            drawStroke();
                        } else {
                            drawingSegment = true;
                            drawStroke();
                        }
                    }

                    // UNDO moves the entry to redo and replays what is left of the undo stack with
                    // eraseTexture; REDO moves it back to undo, capped at ten.
                    if (action == HistoryAction.UNDO) {
                        pushRedo(strokes);
                        undoStack.removeLast();
                        replayUndo();
                    } else {
                        pushUndo(strokes);
                        redoStack.removeLast();
                    }
                }
            }
        } finally {
            drawLock.unlock();
        }
    }

    /**
     * Under drawLock, turns the pending points into one undo entry and starts a fresh list; it
     * does nothing when pending is null, and the redo stack is left unchanged.
     */
    public void commitPending() {
        drawLock.lock();
        try {
            if (pendingStrokes != null) {
                pushUndo(pendingStrokes);
                pendingStrokes = new ArrayList<>();
            }
        } finally {
            drawLock.unlock();
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Takes drawLock and sets active without changing stroke or texture state; drawElements
     * releases the lock.
     */
    public void beginDraw() {
        drawLock.lock();
        active = true;
    }

    /**
     * Shape for the current tool mode, as setShape stored it.
     */
    public BrushShape getCurrentShape() {
        return (toolMode == BrushMode.DRAW) ? drawShape : eraseShape;
    }

    public float getBrushSize() {
        return brushSize;
    }
}
