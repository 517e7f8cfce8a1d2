/*
 * Formats with one decimal under Locale.US, so the separator stays a dot whatever the device
 * language.
 */
package com.obvotec.jmtools.views.textcounter.format;

import java.util.Locale;

/**
 * Shows a counted value with one decimal, e.g. 12.5.
 */
public class CounterFormatter {

    public String format(float value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
