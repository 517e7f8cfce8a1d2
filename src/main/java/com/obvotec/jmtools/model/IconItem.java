/*
 * Pairs a drawable with a text label through getters and setters. Both start null until set, and
 * setNote keeps nothing.
 */
package com.obvotec.jmtools.model;

import android.graphics.drawable.Drawable;

public class IconItem {
    private Drawable icon;
    private String label;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setNote(String note) {
        // Tidak digunakan di model ini
    }
}
