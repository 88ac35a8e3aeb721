/*
 * Static settings and data for the whole process. Nothing here is saved, so the values last only
 * as long as the process.
 */
package com.yang.fcomments.utils;

import com.yang.fcomments.R;
import com.yang.fcomments.models.CatModel;

/**
 * App-wide state. color, theme and NIGHT_MODE mirror what SettingsActivity saves in the "setting"
 * preferences; MainActivity loads them at start.
 */
public class Constants {
    /**
     * The same value as the first swatch in ColorChooserDialog.
     */
    public static int color = -6501275;
    public static int theme = R.style.AppTheme;
    /**
     * MainActivity reads this to set the night bits before any view is created.
     */
    public static boolean NIGHT_MODE = false;
    /**
     * The screen MainActivity shows: 0 home, 1 categories, 2 favourites.
     */
    public static int LAST_FRAGMENT = 0;

    /**
     * One entry per asset folder that ships with the app; count is the number of images in it.
     */
    public static final CatModel[] CATS = {
            new CatModel("funny", "file:///android_asset/funny/1.png", 3),
            new CatModel("love", "file:///android_asset/love/1.png", 2),
            new CatModel("sad", "file:///android_asset/sad/1.png", 4),
    };
}
