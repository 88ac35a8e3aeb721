/*
 * Goes from the start screen into the categories screen and checks every row against
 * Constants.CATS and the packaged assets. It then opens one category and one of its images and
 * checks what each screen was given.
 */
package com.yang.fcomments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yang.fcomments.fragments.CategoryFragment;
import com.yang.fcomments.models.CatModel;
import com.yang.fcomments.models.ImageAssetsModel;
import com.yang.fcomments.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void categoriesShowTheirCoverAndCountAndOpenOnlyTheirImages() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(1);
        // The menu click only schedules the fragment commit; idling the looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = Screens.rebuild(activity, CategoryFragment.class);
        assertEquals(Constants.CATS.length, list.getAdapter().getItemCount());
        for (int i = 0; i < Constants.CATS.length; i++) {
            CatModel cat = Constants.CATS[i];
            View item = list.getLayoutManager().findViewByPosition(i);
            assertEquals(cat.getName(), ((TextView) item.findViewById(R.id.cat_name)).getText().toString());
            int files = activity.getAssets().list(cat.getName()).length;
            // For example, a folder holding three files must read " ( 3 )", spaces included.
            assertEquals(" ( " + files + " )", ((TextView) item.findViewById(R.id.cat_img_count)).getText().toString());
            activity.getAssets().open(cat.getImg().replace("file:///android_asset/", "")).close();
        }

        // Position 1 is "love" in Constants.CATS, so the grid must hold its count of 2.
        Screens.tap(list, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        String name = Constants.CATS[1].getName();
        assertEquals(name, open.getStringExtra("cat_name"));
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, open).setup().get();
        assertEquals(name, category.getSupportActionBar().getTitle());
        RecyclerView grid = category.findViewById(R.id.list);
        assertEquals(Constants.CATS[1].getCount(), grid.getAdapter().getItemCount());

        Screens.tap(grid, 1);
        Intent detail = shadowOf(category).getNextStartedActivity();
        assertEquals(ImageAssetsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("pos", -1));
        // Every item sent must come from the chosen folder, not only the tapped one.
        for (ImageAssetsModel image : detail.<ImageAssetsModel>getParcelableArrayListExtra("data")) {
            assertEquals(name, image.getCat());
        }
    }
}
