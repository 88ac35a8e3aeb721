/*
 * Fixed once it is built. img is a URI string loaded as the cover. count is stored as given and
 * not read from the folder; CategoryTest checks it against the grid.
 */
package com.yang.fcomments.models;

/**
 * A category of offline images: its asset folder name, a cover image and how many images the
 * folder holds.
 */
public class CatModel {
    private String name;
    private String img;
    private int count;

    public CatModel(String name, String img, int count) {
        this.name = name;
        this.img = img;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getCount() {
        return count;
    }
}
