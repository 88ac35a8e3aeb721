/*
 * Immutable holder for one favourites row: its id and img_path, the key the image was saved under.
 */
package com.yang.fcomments.models;

/**
 * One favourites row: its id and the stored path ("category/name", or the URL of an online image).
 */
public class FavModel {
    private int id;
    private String img_path;

    public FavModel(int id, String img_path) {
        this.id = id;
        this.img_path = img_path;
    }

    public int getId() {
        return id;
    }

    public String getImg_path() {
        return img_path;
    }
}
