/*
 * Public mutable name and float scale; scale defaults to 0.0.
 */
package com.obvotec.jmtools.model;

public class ScaleEntry {
    public String name;
    public float scale;
}
