/*
 * Plain holder that GFXCSActivity fills from one document's id, name, varian, color, link and
 * link_gd strings, in that constructor order. Any of them may be null, and the picker labels a row
 * by its name alone.
 */
package com.obvotec.jmtools.model;

/**
 * One row of the Firestore active_sav collection. Values are fixed at construction.
 */
public class SavDataItem {
    private String id;
    private String name;
    private String varian;
    private String color;
    private String link;
    private String linkGd;

    public SavDataItem(String id, String name, String varian, String color, String link, String linkGd) {
        this.id = id;
        this.name = name;
        this.varian = varian;
        this.color = color;
        this.link = link;
        this.linkGd = linkGd;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getLinkGd() {
        return linkGd;
    }
}
