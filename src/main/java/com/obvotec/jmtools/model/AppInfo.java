/*
 * Holds a title, subtitle, icon and duration for one entry, which are read back only through
 * getters.
 */
package com.obvotec.jmtools.model;

import android.graphics.drawable.Drawable;

/**
 * Values are fixed at construction. There are no setters, and nothing checks for null.
 */
public class AppInfo {
    private String title;
    private String subtitle;
    private Drawable icon;

    /**
     * The duration is stored as given, with no unit or range check.
     */
    private long duration;
    public AppInfo(String title, String subtitle, Drawable icon,long duration) {
        this.duration = duration;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public Drawable getIcon()
    {

        return icon;
    }

    public String getSubtitle()
    {

        return subtitle;
    }

    public long getDuration() {
        return duration;
    }

    public String getTitle()
    {
        return title;
    }
}
