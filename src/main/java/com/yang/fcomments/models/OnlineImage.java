/*
 * Public-field value object for one listed online image. In OnlineDetailActivity, img_url is both
 * the Glide source and the online favourite key.
 */
package com.yang.fcomments.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image listed by the JSON server (img_index, img_name, img_url). Parcelable so lists of them
 * travel in intents.
 */
public class OnlineImage implements Parcelable {
    public int img_index;
    public String img_name;
    public String img_url;

    public OnlineImage() {
    }

    /**
     * The read order mirrors writeToParcel: the int, then the name, then the URL.
     */
    private OnlineImage(Parcel in) {
        img_index = in.readInt();
        img_name = in.readString();
        img_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(img_index);
        dest.writeString(img_name);
        dest.writeString(img_url);
    }

    /**
     * Used when an intent's "data" list of these is read back, as HomeTest checks through a
     * Bundle.
     */
    public static final Creator<OnlineImage> CREATOR = new Creator<OnlineImage>() {
        @Override
        public OnlineImage createFromParcel(Parcel in) {
            return new OnlineImage(in);
        }

        @Override
        public OnlineImage[] newArray(int size) {
            return new OnlineImage[size];
        }
    };
}
