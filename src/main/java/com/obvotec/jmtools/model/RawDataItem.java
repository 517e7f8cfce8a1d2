/*
 * Plain holder that GFXCSActivity fills from one document's id, name, varian, file_name,
 * file_size, link and link_gd strings, in that constructor order. A field is null when the
 * document lacks it, and the picker labels a row as its name followed by the size in brackets.
 */
package com.obvotec.jmtools.model;

/**
 * One row of the Firestore rawdata collection. Values are fixed at construction.
 */
public class RawDataItem {
    private String id;
    private String name;
    private String varian;
    private String fileName;
    private String fileSize;
    private String link;
    private String linkGd;

    public RawDataItem(String id, String name, String varian, String fileName, String fileSize, String link, String linkGd) {
        this.id = id;
        this.name = name;
        this.varian = varian;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.link = link;
        this.linkGd = linkGd;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getLink() {
        return link;
    }

    public String getLinkGd() {
        return linkGd;
    }
}
