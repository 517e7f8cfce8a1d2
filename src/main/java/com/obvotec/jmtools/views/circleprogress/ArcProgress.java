/*
 * Custom view that draws a dark gray 270-degree track, a cyan arc over it sized by progress, and
 * the percent text. Everything is scaled from the smaller side of the view, and setProgress clamps
 * the value and redraws.
 */
package com.obvotec.jmtools.views.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree gauge open at the bottom, filled to progress of 100, with the percentage in the
 * middle.
 */
public class ArcProgress extends View {

    private static final float ARC_ANGLE = 270f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress = 0;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        arcPaint.setStrokeWidth(stroke);
        // The square of the smaller side is centred and inset by half the stroke, so the thick
        // line stays inside the view. For a 240×300 view: size 240, stroke 20, rect from 10,40 to
        // 230,260.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        rect.set(left, top, left + size - stroke, top + size - stroke);
        // Canvas angles run clockwise from 3 o'clock, so start is 270 − 135 = 135 (lower left) and
        // the sweep ends at 45 (lower right), which leaves the gap at the bottom.
        float start = 270f - ARC_ANGLE / 2f;

        arcPaint.setColor(Color.DKGRAY);
        canvas.drawArc(rect, start, ARC_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.CYAN);
        // Progress 50 sweeps 270 × 50 / 100 = 135 degrees, half the track.
        canvas.drawArc(rect, start, ARC_ANGLE * progress / 100f, false, arcPaint);

        textPaint.setTextSize(size / 5f);
        // Lowering the baseline by a third of the text size roughly centres the digits vertically.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3f, textPaint);
    }
}
