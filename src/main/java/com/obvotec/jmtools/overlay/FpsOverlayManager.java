/*
 * A lazily created singleton owns the overlay. start adds a TextView window and posts itself to
 * the Choreographer, doFrame counts frames and rewrites the text about once a second, and
 * removeOverlay detaches both. fpsView doubles as the running flag: it is non-null while shown,
 * and doFrame stops posting itself once it is null. Choreographer.getInstance belongs to the
 * calling thread, so start and removal belong on the main thread.
 */
package com.obvotec.jmtools.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Choreographer;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * One small window over other apps showing the frames drawn in the last second, counted from
 * Choreographer frame callbacks. Dragging moves it; a double tap removes it.
 */
public class FpsOverlayManager implements Choreographer.FrameCallback {

    /**
     * Never cleared, so a removed overlay is started again on the same object.
     */
    private static FpsOverlayManager instance;

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private TextView fpsView;
    /**
     * Counts frames since windowStart, the frame time in ns that opened the current window; 0
     * means no window is open yet.
     */
    private int frames = 0;
    private long windowStart = 0;

    public static synchronized FpsOverlayManager getInstance() {
        if (instance == null) {
            instance = new FpsOverlayManager();
        }
        return instance;
    }

    /**
     * A second start while the overlay shows changes nothing.
     */
    public void start(Context context) {
        if (fpsView != null) {
            return;
        }
        // The application context keeps the window from holding on to the caller's activity.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // From Android O, only TYPE_APPLICATION_OVERLAY may draw over other apps. Both types need
        // the overlay permission, without which addView fails with an exception.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = 100;

        fpsView = new TextView(context.getApplicationContext());
        fpsView.setText("FPS: --");
        fpsView.setTextColor(Color.GREEN);
        fpsView.setBackgroundColor(0x99000000);
        fpsView.setPadding(12, 6, 12, 6);
        fpsView.setOnTouchListener(new DragListener(context.getApplicationContext()));
        windowManager.addView(fpsView, params);

        frames = 0;
        windowStart = 0;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (fpsView == null) {
            return;
        }
        if (windowStart == 0) {
            windowStart = frameTimeNanos;
        }
        frames++;
        long elapsed = frameTimeNanos - windowStart;
        // For example, at a steady 60 Hz, 60 frames after a reset reach elapsed 1,000,000,000 ns
        // and show 60; 45 frames over 1.25 s show round(45 × 1e9 / 1.25e9) = 36.
        if (elapsed >= 1000000000L) {
            fpsView.setText("FPS: " + Math.round(frames * 1000000000.0 / elapsed));
            frames = 0;
            windowStart = frameTimeNanos;
        }
        // Asked again 1 ms on, which still lands on the next frame; a loop that runs everything
        // due now (as a test host's idle does) then ends instead of meeting a new frame each time.
        Choreographer.getInstance().postFrameCallbackDelayed(this, 1);
    }

    /**
     * Removes the overlay if it shows; the context is only here for the callers.
     */
    public static void removeOverlay(Context context) {
        FpsOverlayManager manager = getInstance();
        if (manager.fpsView == null) {
            return;
        }
        // The callback is removed before the view, and doFrame also returns on a null view, so no
        // later frame writes to the removed view.
        Choreographer.getInstance().removeFrameCallback(manager);
        try {
            manager.windowManager.removeView(manager.fpsView);
        } catch (IllegalArgumentException ignored) {
            // already detached
        }
        // Cleared last; this lets start add a new overlay and makes further removals return early.
        manager.fpsView = null;
    }

    /**
     * Moves the window with the finger; a double tap removes it.
     */
    private class DragListener implements View.OnTouchListener {
        private final GestureDetector detector;
        private final Context context;
        /**
         * Window position and raw touch point at ACTION_DOWN; moves are measured from these rather
         * than from the previous event.
         */
        private int startX, startY;
        private float touchX, touchY;

        DragListener(Context context) {
            this.context = context;
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    removeOverlay(DragListener.this.context);
                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // With SimpleOnGestureListener's defaults only onDoubleTap returns true, so ordinary
            // down and move events fall through to the switch.
            if (detector.onTouchEvent(event)) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = params.x;
                    startY = params.y;
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // For example, with the window at (0, 100), the finger down at raw (50, 300)
                    // and then moved to (80, 260), the window goes to (30, 60).
                    params.x = startX + (int) (event.getRawX() - touchX);
                    params.y = startY + (int) (event.getRawY() - touchY);
                    if (fpsView != null) {
                        windowManager.updateViewLayout(fpsView, params);
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
