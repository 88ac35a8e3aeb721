/*
 * Checks the home screen's all-images page against the assets. It also checks that the page's
 * fragments are dropped when another screen is shown, and that both image models come through a
 * parcel intact.
 */
package com.yang.fcomments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yang.fcomments.fragments.AllFragment;
import com.yang.fcomments.fragments.FavsFragment;
import com.yang.fcomments.models.CatModel;
import com.yang.fcomments.models.ImageAssetsModel;
import com.yang.fcomments.models.OnlineImage;
import com.yang.fcomments.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void startShowsEveryAssetImageInCategoryOrderAndATapOpensIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> expected = new ArrayList<>();
        // The expected order is category order from Constants.CATS, then each folder's listing
        // order.
        for (CatModel cat : Constants.CATS) {
            for (String file : activity.getAssets().list(cat.getName())) {
                expected.add(cat.getName() + "/" + file);
            }
        }

        RecyclerView grid = Screens.list(activity, AllFragment.class);
        assertEquals(expected.size(), grid.getAdapter().getItemCount());
        // With three files in funny at positions 0 to 2, position 3 is the first love image.
        Screens.tap(grid, 3);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageAssetsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("pos", -1));
        // "all" marks the home list as where the detail screen was opened from.
        assertEquals("all", next.getStringExtra("type"));
        ArrayList<String> sent = new ArrayList<>();
        for (ImageAssetsModel image : next.<ImageAssetsModel>getParcelableArrayListExtra("data")) {
            sent.add(image.getCat() + "/" + image.getName());
        }
        // The whole list goes to the pager, not only the tapped image, and in the same order.
        assertEquals(expected, sent);
    }

    @Test
    public void pagesLeaveWithTheirScreenAndARebuiltPageShowsEachImageOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int images = Screens.list(activity, AllFragment.class).getAdapter().getItemCount();
        // Goes to favourites and then home again. Each switch is a replace commit, which runs when
        // the looper is idled.
        shadowOf(activity).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Neither the home page nor the favourites page may remain in the activity's fragment
            // manager after its screen is gone.
            assertFalse(fragment.toString(), fragment instanceof AllFragment || fragment instanceof FavsFragment);
        }

        // The rebuilt home page holds the same count as the first, so no image was listed twice.
        assertEquals(images, Screens.rebuild(activity, AllFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void imageListsSurviveTheParcelOfAnIntent() {
        ImageAssetsModel asset = new ImageAssetsModel();
        asset.setCat("love");
        asset.setName("2.png");
        OnlineImage online = new OnlineImage();
        online.img_index = 7;
        online.img_name = "online_7";
        online.img_url = "http://127.0.0.1/online_7.png";
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", new ArrayList<>(java.util.Collections.singletonList(asset)));
        bundle.putParcelableArrayList("online", new ArrayList<>(java.util.Collections.singletonList(online)));

        Parcel parcel = Parcel.obtain();
        // Writing the whole Bundle runs each item's writeToParcel.
        bundle.writeToParcel(parcel, 0);
        // Rewinds so the read starts at the beginning.
        parcel.setDataPosition(0);
        // The test's class loader lets the Bundle find each model's CREATOR when the lists are
        // read.
        Bundle read = parcel.readBundle(getClass().getClassLoader());

        ImageAssetsModel asset2 = read.<ImageAssetsModel>getParcelableArrayList("data").get(0);
        assertEquals("love", asset2.getCat());
        assertEquals("2.png", asset2.getName());
        OnlineImage online2 = read.<OnlineImage>getParcelableArrayList("online").get(0);
        assertEquals(7, online2.img_index);
        assertEquals("online_7", online2.img_name);
        assertEquals(online.img_url, online2.img_url);
    }
}
