// Stand-in for Lottie's LottieAnimationView: an ImageView whose picture pulses while its animation plays.
package com.airbnb.lottie;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private final ObjectAnimator animator;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub plays a fixed 600 ms scale pulse for every view, while Lottie plays the
        // composition loaded into it.
        animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.1f));
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
    }

    public void pauseAnimation() {
        animator.pause();
    }

    /** Starts the animation, or resumes it where it was paused. */
    public void playAnimation() {
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }
}
