/*
 * Samples the same kind of circle as the clockwise orbit, but the angle falls from 90 degrees as
 * time grows. Each frame translates by the current point minus the previous one. The centre and
 * start point come from initialize, so it must run first.
 */
package com.obvotec.jmtools.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class OrbitAnimationForward extends Animation {
    private View view;
    private float centerX;
    private float centerY;
    private float radius;
    private float lastX;
    private float lastY;
    private float lastDx;
    private float lastDy;

    public OrbitAnimationForward(View view, float radius) {
        this.view = view;
        this.radius = radius;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 0.0f) {
            t.getMatrix().setTranslate(lastDx, lastDy);
            return;
        }
        // Java % keeps the dividend's sign. Time 0.5 gives -90 degrees, which cos and sin accept.
        float angleRad = (float) Math.toRadians((-360.0f * interpolatedTime + 90.0f) % 360.0f);
        float x = (float) (centerX + radius * Math.cos(angleRad));
        float y = (float) (centerY + radius * Math.sin(angleRad));
        // With radius 100, the first frame gives a dy of about +100.
        float dx = x - lastX;
        float dy = y - lastY;
        lastX = x;
        lastY = y;
        lastDx = dx;
        lastDy = dy;
        t.getMatrix().setTranslate(dx, dy);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // The centre is the view's left and top in its parent plus half the animated size.
        centerX = view.getLeft() + width / 2;
        centerY = view.getTop() + height / 2;
        lastX = centerX;
        lastY = centerY;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
