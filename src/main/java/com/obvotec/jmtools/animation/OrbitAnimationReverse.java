/*
 * Samples the same falling-angle circle as the forward orbit, but translates by the previous point
 * minus the current one, as the clockwise orbit does. initialize sets the centre, resets the start
 * point to it, and must run before the first frame.
 */
package com.obvotec.jmtools.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class OrbitAnimationReverse extends Animation {
    private View view;
    private float centerX;
    private float centerY;
    private float radius;
    private float lastX;
    private float lastY;
    private float lastDx;
    private float lastDy;

    public OrbitAnimationReverse(View view, float radius) {
        this.view = view;
        this.radius = radius;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Time 0 repeats the last step. initialize never resets it, so a restart repeats the
        // previous run's final step.
        if (interpolatedTime == 0.0f) {
            t.getMatrix().setTranslate(lastDx, lastDy);
            return;
        }
        // Time 0.25 gives 0 degrees, so the point is (centerX + radius, centerY). Time 1 gives
        // -270 degrees, which is the same point as the start.
        float angleRad = (float) Math.toRadians((-360.0f * interpolatedTime + 90.0f) % 360.0f);
        float x = (float) (centerX + radius * Math.cos(angleRad));
        float y = (float) (centerY + radius * Math.sin(angleRad));
        // On the first frame with radius 100, dy is about -100.
        float dx = lastX - x;
        float dy = lastY - y;
        lastX = x;
        lastY = y;
        lastDx = dx;
        lastDy = dy;
        t.getMatrix().setTranslate(dx, dy);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // Integer halving: a width of 101 gives 50.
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
