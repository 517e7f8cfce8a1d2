/*
 * Moves a view by sampling a point on a circle of the given radius around the view's centre each
 * frame and translating by the step between the previous point and the current one. initialize
 * must run before the first frame, since it sets the centre and the starting point.
 */
package com.obvotec.jmtools.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class OrbitAnimationClockwise extends Animation {
    private View view;
    private float centerX;
    private float centerY;
    private float radius;
    private float lastX;
    private float lastY;
    private float lastDx;
    private float lastDy;

    public OrbitAnimationClockwise(View view, float radius) {
        this.view = view;
        this.radius = radius;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 0f) {
            // Before any nonzero frame has run, both deltas are still 0, so the view is not moved.
            t.getMatrix().setTranslate(lastDx, lastDy);
            return;
        }
        // At time 0.25 the angle is 90+90 = 180 degrees, so the point is (centerX - radius,
        // centerY).
        float angle = (float) Math.toRadians((360f * interpolatedTime + 90f) % 360f);
        float x = (float) (centerX + radius * Math.cos(angle));
        float y = (float) (centerY + radius * Math.sin(angle));
        // This is the previous point minus the current one. On the first frame with radius 100,
        // the point is near (centerX, centerY + 100), so dy is about -100.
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
        // lastX and lastY start at the centre, so the first step runs from the centre onto the
        // circle.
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
