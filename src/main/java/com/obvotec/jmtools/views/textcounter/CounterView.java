/*
 * TextView that animates a number by posting itself as its own Runnable. start resets to the start
 * value and schedules run; each run steps toward the end value and posts itself again until it
 * lands there. With auto start on, setEndValue begins the count at once, so the start value,
 * increment and interval must be set before it.
 */
package com.obvotec.jmtools.views.textcounter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvotec.jmtools.views.textcounter.format.CounterFormatter;

/**
 * A text that counts from the start value to the end value, one increment every time interval.
 * With auto format the number is shown whole; otherwise the formatter writes it.
 */
public class CounterView extends TextView implements Runnable {

    private boolean autoFormat = true;
    private boolean autoStart = true;
    private CounterFormatter formatter = new CounterFormatter();
    private float startValue = 0f;
    private float endValue = 0f;
    private float increment = 1f;
    private long timeInterval = 5L;
    private float currentValue = 0f;

    public CounterView(Context context) {
        this(context, null);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoFormat(boolean autoFormat) {
        this.autoFormat = autoFormat;
    }

    public void setFormatter(CounterFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * With auto start, setting the end value starts the count.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
        if (autoStart) {
            start();
        }
    }

    public void setIncrement(float increment) {
        this.increment = increment;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * Restarts the count from the start value.
     */
    public void start() {
        // Drops any pending step first, so a restart never leaves two chains running at double
        // speed.
        removeCallbacks(this);
        currentValue = startValue;
        show(currentValue);
        postDelayed(this, timeInterval);
    }

    /**
     * The direction comes from comparing start with end. From 0 to 10 by 3 it shows 3, 6, 9, then
     * 10, and stops because the value now equals endValue.
     */
    @Override
    public void run() {
        // The last step stops on the end value exactly.
        currentValue = startValue <= endValue
                ? Math.min(endValue, currentValue + increment)
                : Math.max(endValue, currentValue - increment);
        show(currentValue);
        if (currentValue != endValue) {
            postDelayed(this, timeInterval);
        }
    }

    private void show(float value) {
        // Auto format rounds half up, so 2.5 shows as 3; otherwise the formatter gets the raw
        // value.
        setText(autoFormat ? String.valueOf(Math.round(value)) : formatter.format(value));
    }
}
