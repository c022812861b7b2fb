/*
 * An ImageView holding the picture, with added stickers drawn on top; a finger can only drag a
 * sticker, with no rotate or scale handles. Sparkle points are grouped into strokes, so setMode
 * and setSelectedIndex undo whole strokes, and b clears stickers and strokes once they are
 * flattened.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sticker view library (com.xiaopo.flying.sticker, not served here): an
 * ImageView that holds the image and draws over it the stickers added to it (a finger drags
 * one) and the sparkle strokes, so drawing the view flattens all of them into one picture.
 */
public class StickerView extends ImageView {

    /** Set while the sparkle brush is on; points are taken only then. */
    public static boolean x;

    private static final int[] SPARKLE_COLOURS = { Color.WHITE, Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.GREEN, 0xFFFF9800 };

    private final List<Drawable> stickers = new ArrayList<Drawable>();
    /** Sparkle points as x, y, radius, brush style. */
    private final List<float[]> points = new ArrayList<float[]>();
    /** The point count of each finished stroke, in stroke order. */
    private final List<Integer> strokes = new ArrayList<Integer>();
    private int groupedPoints;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable dragged;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Adds a sticker in the middle of the view, scaled down to at most half its size. */
    public void addSticker(Drawable sticker) {
        int w = Math.max(1, sticker.getIntrinsicWidth()), h = Math.max(1, sticker.getIntrinsicHeight());
        float scale = getWidth() > 0 && getHeight() > 0 ? Math.min(1f, Math.min(getWidth() / 2f / w, getHeight() / 2f / h)) : 1f;
        w = (int) (w * scale);
        h = (int) (h * scale);
        sticker.setBounds((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        stickers.add(sticker);
        invalidate();
    }

    /** Adds the text sticker. */
    public void a(Drawable sticker) {
        addSticker(sticker);
    }

    /** Adds a sparkle point of the current stroke, sized by brushSize, styled by touchMode. */
    public void a(float px, float py, int brushSize, int touchMode) {
        if (!x) {
            return;
        }
        points.add(new float[] { px, py, 6 * getResources().getDisplayMetrics().density + brushSize, touchMode });
        invalidate();
    }

    /** Ends the current stroke: its last strokePointCount points become one step of undo. */
    public void a(int strokePointCount) {
        int count = Math.min(strokePointCount, points.size() - groupedPoints);
        strokes.add(count);
        groupedPoints += count;
    }

    /** Takes back the last strokes, as many as given (the undo button gives 1). */
    public void setMode(int strokesBack) {
        for (int i = 0; i < strokesBack && !strokes.isEmpty(); i++) {
            // Each removed stroke lowers groupedPoints by its point count; the points past that
            // mark are then cleared, including an unfinished stroke.
            groupedPoints -= strokes.remove(strokes.size() - 1);
        }
        points.subList(groupedPoints, points.size()).clear();
        invalidate();
    }

    /** Keeps the strokes up to the given index and drops the later ones; -1 drops all. */
    public void setSelectedIndex(int index) {
        setMode(strokes.size() - 1 - index);
    }

    /** Removes the stickers and strokes, once they are flattened into the image. */
    public void b() {
        stickers.clear();
        setSelectedIndex(-1);
    }

    /** Lets go of the sticker being dragged and gives the image. */
    public Bitmap c() {
        dragged = null;
        return getImageBitmap();
    }

    /** Turns the sparkle brush off. */
    public void e() {
        x = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                if (stickers.get(i).getBounds().contains((int) event.getX(), (int) event.getY())) {
                    dragged = stickers.get(i);
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged != null) {
            Rect bounds = dragged.copyBounds();
            bounds.offset((int) (event.getX() - lastX), (int) (event.getY() - lastY));
            dragged.setBounds(bounds);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragged != null || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Drawable sticker : stickers) {
            sticker.draw(canvas);
        }
        for (float[] point : points) {
            float r = point[2];
            paint.setColor(SPARKLE_COLOURS[(int) point[3] % SPARKLE_COLOURS.length]);
            paint.setStrokeWidth(r / 4);
            canvas.drawLine(point[0] - r, point[1], point[0] + r, point[1], paint);
            canvas.drawLine(point[0], point[1] - r, point[0], point[1] + r, paint);
            canvas.drawCircle(point[0], point[1], r / 3, paint);
        }
    }
}
