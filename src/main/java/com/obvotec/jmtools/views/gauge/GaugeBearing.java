/*
 * Draws a round bearing gauge: a white bezel ring around a cleared face, and a cyan diamond hand
 * with a round cap that is rotated to a set angle. All geometry is defined in a unit box from 0 to
 * 1 and scaled by the view width; onMeasure makes the view square, so one scale serves both axes.
 * onSizeChanged renders the bezel and face once into a cached background bitmap. Each onDraw
 * copies that bitmap, moves the hand straight to its target and paints the hand over it. Callers
 * pass radians to setHandAngle, and the hand state survives configuration changes through a
 * Bundle.
 */
package com.obvotec.jmtools.views.gauge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public final class GaugeBearing extends View {
    private static final String TAG = GaugeBearing.class.getSimpleName();
    /**
     * Face bounds as fractions of the view width, so the face spans 0.12 to 0.88 on both axes.
     */
    private static final float FACE_LEFT = 0.12f;
    private static final float FACE_TOP = 0.12f;
    private static final float FACE_RIGHT = 0.88f;
    private static final float FACE_BOTTOM = 0.88f;
    /**
     * Expands the face outward on each side, so the bezel oval covers 0.08 to 0.92.
     */
    private static final float BEZEL_WIDTH = 0.04f;
    /**
     * Shrinks the face inward on each side, so the inner circle covers 0.15 to 0.85.
     */
    private static final float INNER_DELTA = 0.03f;
    /**
     * Half the diamond's tip-to-tip length; its tips sit at 0.5 ± 0.32, which is 0.18 and 0.82.
     */
    private static final float HAND_POINTER_LENGTH = 0.32f;
    private static final float HAND_POINTER_WIDTH = 0.02f;

    // Hand drawing constants.
    private static final float HAND_CENTER_X = 0.5f;
    private static final float HAND_CENTER_Y = 0.5f;

    /**
     * The side corners of the diamond: 0.5 - 0.02 = 0.48 on the left and 0.52 on the right.
     */
    private static final float HAND_POINTER_LEFT = HAND_CENTER_X - HAND_POINTER_WIDTH;
    private static final float HAND_POINTER_RIGHT = HAND_CENTER_X + HAND_POINTER_WIDTH;
    private static final float HAND_CAP_RADIUS = 0.025f;
    private static final float HAND_POINTER_TOP = HAND_CENTER_Y - HAND_POINTER_LENGTH;

    private static final float HAND_POINTER_BOTTOM = HAND_CENTER_Y + HAND_POINTER_LENGTH;
    private RectF innerRect;
    private RectF faceRect;
    private RectF outerRect;

    private Paint bezelPaint;
    private Paint clearPaint;

    private Paint innerPaint;


    private Paint handPaint;
    private Path handPath;
    /**
     * Set only by setHandTarget and by state restore; drawing does not read it.
     */
    private boolean handInitialized = false;
    /**
     * Angle in degrees that is used for the rotation in drawHand; updateHandPosition copies
     * handTarget into it on every frame.
     */
    private double handPosition = 0.0;
    private double handTarget = 0.0;
    /**
     * These motion fields, together with lastHandMoveTime, are written to the saved Bundle and
     * read back from it but are not read anywhere else.
     */
    private double handVelocity = 0.0;
    private double handAcceleration = 0.0;
    private Bitmap backgroundBitmap;

    private Bitmap handBitmap;
    private Paint bitmapPaint;

    private long lastHandMoveTime = -1L;

    public GaugeBearing(Context context) {
        super(context);
        init();
    }

    public GaugeBearing(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GaugeBearing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * EXACTLY and AT_MOST both take the full offered size, while UNSPECIFIED falls back to the
     * preferred 300 pixels.
     */
    private int resolveDimension(int mode, int size) {
        int result;
        switch (mode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                result = size;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = getPreferredSize();
        }
        return result;

    }

    private void init() {
        initDrawables();
    }

    private void drawBackground(Canvas canvas) {
        // The bitmap exists only after the first onSizeChanged, so a draw before layout logs a
        // warning and shows no bezel.
        if (backgroundBitmap == null) {
            Log.w(TAG, "Background not created");
        } else {
            canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
        }
    }

    private void initDrawables() {
        // We need a rect that defines the square where drawing finds place.
        // For the case of simplicity we set the same base to all drawings.
        faceRect = new RectF(FACE_LEFT, FACE_TOP, FACE_RIGHT, FACE_BOTTOM);

        clearPaint = new Paint();
        clearPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Initialize bezel.
        outerRect = new RectF();
        // The minus-negative terms push the right and bottom edges outward, which mirrors the left
        // and top edges.
        outerRect.set(
                faceRect.left + -BEZEL_WIDTH,
                faceRect.top + -BEZEL_WIDTH,
                faceRect.right - -BEZEL_WIDTH,
                faceRect.bottom - -BEZEL_WIDTH);
        bezelPaint = new Paint();
        bezelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bezelPaint.setColor(0xFFFFFFFF);

        innerRect = new RectF();
        innerRect.set(
                faceRect.left + INNER_DELTA,
                faceRect.top + INNER_DELTA,
                faceRect.right - INNER_DELTA,
                faceRect.bottom - INNER_DELTA);

        innerPaint = new Paint();
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setAntiAlias(true);
        // The fill is fully transparent, so drawing this oval leaves the pixels under it
        // unchanged.
        innerPaint.setColor(Color.TRANSPARENT);

        // Initialize hand.
        handPaint = new Paint();
        handPaint.setAntiAlias(true);
        handPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        handPaint.setColor(0xFF00FFFF);
        handPaint.setStyle(Paint.Style.FILL);

        handPath = new Path();
        // Traces a diamond from the bottom tip through the left, top and right corners and then
        // adds the cap circle at the centre, all in unit coordinates.
        handPath.moveTo(HAND_CENTER_X, HAND_POINTER_BOTTOM);
        handPath.lineTo(HAND_POINTER_LEFT, HAND_CENTER_Y);
        handPath.lineTo(HAND_CENTER_X, HAND_POINTER_TOP);
        handPath.lineTo(HAND_POINTER_RIGHT, HAND_CENTER_Y);
        handPath.lineTo(HAND_CENTER_X, HAND_POINTER_BOTTOM);
        handPath.addCircle(
                HAND_CENTER_X, HAND_CENTER_Y, HAND_CAP_RADIUS, Path.Direction.CW);

        bitmapPaint = new Paint();
        // Filtering smooths the bitmaps when they are drawn to the view canvas.
        bitmapPaint.setFilterBitmap(true);

    }

    private void drawInnerCircle(Canvas canvas) {
        canvas.drawOval(innerRect, innerPaint);
    }

    private void updateHandPosition() {
        handPosition = handTarget;
    }

    /**
     * A new full-size bitmap is created on every frame, and the previous one is recycled first to
     * free its pixels.
     */
    private void drawHand(Canvas canvas) {
        if (handBitmap != null) {
            handBitmap.recycle();
        }
        handBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas handCanvas = new Canvas(handBitmap);
        // Scale uniformly. Set the x (width) scale based on the new canvas size.
        handCanvas.scale(getWidth(), getWidth());
        // Rotate the hand around the center of the unit box.
        handCanvas.save();
        // Rotates clockwise by handPosition degrees about the unit centre, which is the view
        // centre after scaling; for example, 90 points the top tip to the right.
        handCanvas.rotate((float) handPosition, 0.5f, 0.5f);
        handCanvas.drawPath(handPath, handPaint);
        canvas.drawBitmap(handBitmap, 0, 0, bitmapPaint);
    }

    /**
     * Called from onSizeChanged so that the bitmap always matches the current view size; getWidth
     * must be non-zero at this point for createBitmap.
     */
    private void buildBackground() {
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Build background image onto a new Canvas that will be used
        // repeatedly to render the Gauge.
        final Canvas backgroundCanvas = new Canvas(backgroundBitmap);
        // Scale uniformly. Set the x (width) scale based on the new canvas size.
        backgroundCanvas.scale(getWidth(), getWidth());
        drawBezel(backgroundCanvas);
        drawInnerCircle(backgroundCanvas);
    }

    private void drawBezel(Canvas canvas) {
        canvas.drawOval(outerRect, bezelPaint);
        // CLEAR mode erases the face area from the white oval, which leaves a white ring 0.04 wide
        // with transparent pixels inside.
        canvas.drawOval(faceRect, clearPaint);
    }

    private int getPreferredSize() {
        return 300;
    }

    /**
     * Limits the target to the range 0 to 360 degrees and then requests a redraw; onDraw applies
     * the new value without any animation.
     */
    private void setHandTarget(double target) {
        if (target < 0) {
            target = 0;
        } else if (target > 360) {
            target = 360;
        }
        handTarget = target;
        // Causing the target to be instantly set; the hand jumps to a new value.
        handInitialized = true;
        invalidate();
    }

    public void setHandAngle(double angle) {
        // Converts radians to degrees and wraps negative values into range; for example, -π/2
        // gives -90 + 360 = 270, and 270 % 360 = 270.
        setHandTarget(((float) (Math.toDegrees(angle) + 360.0)) % 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background goes first so the hand is painted over it. handTarget is copied into
        // handPosition before the hand is drawn, so this frame shows the new position.
        drawBackground(canvas);
        updateHandPosition();
        drawHand(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int chosenWidth = resolveDimension(widthMode, widthSize);
        int chosenHeight = resolveDimension(heightMode, heightSize);

        // The smaller side wins so the view stays square; for example, an offer of 400 by 300
        // gives 300 by 300.
        int chosenDimension = Math.min(chosenWidth, chosenHeight);

        setMeasuredDimension(chosenDimension, chosenDimension);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built by onSaveInstanceState, with the same keys,
        // including the parent state under "superState".
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        handInitialized = bundle.getBoolean("handInitialized");
        handPosition = bundle.getDouble("handPosition");
        handTarget = bundle.getDouble("handTarget");
        handVelocity = bundle.getDouble("handVelocity");
        handAcceleration = bundle.getDouble("handAcceleration");
        lastHandMoveTime = bundle.getLong("lastHandMoveTime");
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state is nested in the Bundle so that onRestoreInstanceState can pass it
        // back to the parent.
        Parcelable superState = super.onSaveInstanceState();

        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", superState);
        bundle.putBoolean("handInitialized", handInitialized);
        bundle.putDouble("handPosition", handPosition);
        bundle.putDouble("handTarget", handTarget);
        bundle.putDouble("handVelocity", handVelocity);
        bundle.putDouble("handAcceleration", handAcceleration);
        bundle.putLong("lastHandMoveTime", lastHandMoveTime);

        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d(TAG, "Size changed to " + w + "x" + h);
        // The background bitmap is rebuilt for the new size before the next onDraw draws it at
        // 0,0.
        buildBackground();
    }
}
