/*
 * Two-string value whose cat and name join into the asset path "cat/name", used both for loading
 * and as the favourites key.
 */
package com.yang.fcomments.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image packaged in assets: the folder (category) it is in and its file name. Parcelable so
 * lists of them travel in intents.
 */
public class ImageAssetsModel implements Parcelable {
    private String cat;
    private String name;

    /**
     * Used together with the setters by Utils.listAssetFiles, which fills each model field by
     * field.
     */
    public ImageAssetsModel() {
    }

    /**
     * Must read in the same order that writeToParcel writes: cat, then name. If one side changed
     * order, the two fields would be swapped on arrival.
     */
    private ImageAssetsModel(Parcel in) {
        cat = in.readString();
        name = in.readString();
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cat);
        dest.writeString(name);
    }

    /**
     * Used when a ParcelableArrayList of these is read back from an intent or a Bundle.
     */
    public static final Creator<ImageAssetsModel> CREATOR = new Creator<ImageAssetsModel>() {
        @Override
        public ImageAssetsModel createFromParcel(Parcel in) {
            return new ImageAssetsModel(in);
        }

        @Override
        public ImageAssetsModel[] newArray(int size) {
            return new ImageAssetsModel[size];
        }
    };
}
