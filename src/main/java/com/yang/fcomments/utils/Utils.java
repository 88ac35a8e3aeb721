/*
 * Two helpers shared by the activities: setting up the toolbar, and turning an asset folder into
 * image models.
 */
package com.yang.fcomments.utils;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.yang.fcomments.R;
import com.yang.fcomments.models.ImageAssetsModel;

import java.io.IOException;
import java.util.ArrayList;

public class Utils {

    /**
     * Makes the layout's toolbar the action bar, with the given title and an up button.
     */
    public static void setToolbar(AppCompatActivity activity, String title) {
        // Call only after setContentView with a layout that holds R.id.toolbar; otherwise there is
        // no action bar to give a title.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Appends every file of the asset folder to list, in the order the assets give them. Returns
     * false when the folder can't be read.
     */
    public static boolean listAssetFiles(Context context, String folder, ArrayList<ImageAssetsModel> list) {
        try {
            // Appends without clearing, so a list filled twice holds every image twice. For
            // example, folder "love" with 1.png and 2.png adds love/1.png and then love/2.png.
            for (String file : context.getAssets().list(folder)) {
                ImageAssetsModel model = new ImageAssetsModel();
                model.setCat(folder);
                model.setName(file);
                list.add(model);
            }
            return true;
        } catch (IOException e) {
            // The folder name is the log message. Only listing the folder can throw here, so in
            // that case nothing has been added.
            Log.e("assets", folder, e);
            return false;
        }
    }
}
