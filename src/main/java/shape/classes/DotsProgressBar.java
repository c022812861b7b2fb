/*
 * Draws an indeterminate progress row of dotsCount filled circles across the middle of the view,
 * one black and the rest a pale tint. The animation fields are package-private so that
 * DotsAnimator can move activeIndex and direction and reschedule itself on handler. Every
 * constructor and each attach start the animation through restartAnimation, and detach cancels it.
 */
package shape.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {

    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dotRadius;
    private int dotSpacing = 7;
    private int viewWidth;
    private int viewHeight;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    Handler handler = new Handler();
    Runnable animator;
    int activeIndex = 0;
    int dotsCount = 6;
    int direction = 1;

    public DotsProgressBar(Context context) {
        super(context);
        animator = new DotsAnimator(this);
        initPaints(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = new DotsAnimator(this);
        initPaints(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator = new DotsAnimator(this);
        initPaints(context);
    }

    private void initPaints(Context context) {
        dotRadius = 8.0F;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.BLACK);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.parseColor("#F0E8D0"));
        restartAnimation();
    }

    public void restartAnimation() {
        // Removing pending callbacks before posting keeps a single animator chain running, so
        // repeated restarts do not speed the animation up.
        activeIndex = -1;
        handler.removeCallbacks(this.animator);
        handler.post(animator);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAnimation();
    }

    /**
     * Stops the animator, which would otherwise repost itself and keep the view alive.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With width 300, six dots, radius 8 and spacing 7, the row spans 131, so the first circle
        // is drawn at x 84.5 and each following one 23 further right.
        float cx = (viewWidth - dotsCount * dotRadius * 2 - (dotsCount - 1) * dotSpacing) / 2;
        float cy = viewHeight / 2;
        for (int i=0; i<dotsCount; i++) {
            if (i == activeIndex) {
                canvas.drawCircle(cx, cy, dotRadius, this.activePaint);
            } else {
                canvas.drawCircle(cx, cy, dotRadius, this.inactivePaint);
            }
            cx += (dotRadius * 2 + dotSpacing);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height is fixed to the dot diameter plus vertical padding whatever the height spec says,
        // while width takes the spec size.
        viewHeight = (int)dotRadius * 2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setDotsCount(int count) {
        // The new count takes effect from the next draw and animator step; nothing is reset or
        // invalidated here.
        this.dotsCount = count;
    }
}
