/*
 * Custom view that draws a circular water gauge: a sine-wave path filled below the level set by
 * progressValue, clipped to a circle inside the border, then the border ring and the centre title.
 * startAnimation drives waveShift from 0 to 1 over and over, and each update invalidates, so
 * onDraw moves the wave's phase. The animator is cancelled when the view is detached or when the
 * animation is started again.
 */
package com.obvotec.jmtools.views.waveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with water up to progress of 100, a moving wave on top, a border and a
 * centre title.
 */
public class WaveLoadingView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private int progressValue = 50;
    private String centerTitle = "";
    private long animDuration = 2000L;
    private float waveShift = 0f;
    private ValueAnimator animator;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#1FDC28"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#1FDC28"));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setCenterTitle(String title) {
        centerTitle = title;
        invalidate();
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgressValue(int progress) {
        progressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Time for the wave to move one full length; takes effect at the next startAnimation().
     */
    public void setAnimDuration(long duration) {
        animDuration = duration;
    }

    /**
     * Starts the wave moving, repeating until the view leaves the window.
     */
    public void startAnimation() {
        if (animator != null) {
            // Only one animator may drive waveShift; two would make the wave jump between their
            // phases.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animDuration);
        // A shift of 1 is one whole sine period, so starting again at 0 after reaching 1 shows no
        // jump.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveShift = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops updates that would keep invalidating a detached view; startAnimation must be
            // called again after the view is reattached.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float radius = Math.min(w, h) / 2f;
        // The border is a twentieth of the radius, so a radius of 100 gives a 5 px ring.
        float border = radius / 20f;
        float cx = w / 2f, cy = h / 2f;

        canvas.save();
        clipPath.reset();
        // The water is clipped to the inside of the ring so it never paints over it.
        clipPath.addCircle(cx, cy, radius - border, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // The level maps 0 to the bottom (cy + radius) and 100 to the top (cy − radius). With cy
        // 100, radius 100 and progress 25: 100 + 100 − 50 = 150.
        float level = cy + radius - 2 * radius * progressValue / 100f;
        float amplitude = radius / 10f;
        wavePath.reset();
        wavePath.moveTo(cx - radius, cy + radius);
        // Samples every 4 px across the diameter; one full sine period spans the diameter and is
        // moved along by waveShift.
        for (float x = cx - radius; x <= cx + radius; x += 4f) {
            double phase = 2 * Math.PI * ((x - cx + radius) / (2 * radius) + waveShift);
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(phase));
        }
        // Closing through the bottom corners fills everything below the wave, and it also reaches
        // cx + radius when the 4 px steps stop short of it.
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        // Restoring drops the clip, so the border and the title are drawn unclipped.
        canvas.restore();

        borderPaint.setStrokeWidth(border);
        // A stroke is centred on its path, so drawing at radius − border/2 puts the ring's outer
        // edge exactly on radius.
        canvas.drawCircle(cx, cy, radius - border / 2f, borderPaint);
        textPaint.setTextSize(radius / 3f);
        // The baseline is lowered by a third of the text size to centre the title roughly.
        canvas.drawText(centerTitle, cx, cy + textPaint.getTextSize() / 3f, textPaint);
    }
}
