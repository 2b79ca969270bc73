/*
 * A custom View that draws two stroked arcs in the same inset rectangle: a full track circle, then
 * the progress arc over it. setProgress stores the value, and invalidate() schedules onDraw to
 * repaint the ring.
 */
package com.garrivo.jiachebaodian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows progress out of 100 as an arc clockwise from the top.
 */
public class RingProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float strokeWidth;
    /**
     * Starts at 100, so a ring drawn before any setProgress call is full.
     */
    private int progress = 100;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 4 dp to pixels; for example, at density 2 the stroke is 8 px wide.
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2;
        // The stroke is centred on its path, so the rectangle is inset by half the stroke; without
        // the inset, the outer half of the ring would be clipped at the view edges.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(0xFF30B8AB);
        // The sweep starts at -90 degrees, which is the top. For example, progress 25 gives 360 ×
        // 25 / 100 = 90 degrees, ending at the right side.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, paint);
    }
}
