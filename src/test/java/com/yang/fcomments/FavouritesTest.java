/*
 * Drives favourites end to end for both kinds of image. Each case marks an image in a detail
 * screen, finds it in the matching favourites tab, opens it from there, then unmarks it and sees
 * the tab empty. The online case runs against a local JsonServer whose listing URL is passed
 * through the fcomments.online_url system property. The last test uses MyDatabase directly:
 * duplicate rows are counted, and deleting by name removes them all.
 */
package com.yang.fcomments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yang.fcomments.DBHelper.MyDatabase;
import com.yang.fcomments.fragments.AllFragment;
import com.yang.fcomments.fragments.FavsFragment;
import com.yang.fcomments.fragments.OnlineAllFragment;
import com.yang.fcomments.fragments.OnlineFavsFragment;
import com.yang.fcomments.models.ImageAssetsModel;
import com.yang.fcomments.models.OnlineImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import jsonserver.JsonServer;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private JsonServer server;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        server = new JsonServer(new File("stubs/www"), 0);
        // Set before any activity is built, so the online list reads the stub listing.
        System.setProperty("fcomments.online_url", server.base() + "/images.json");
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that later tests don't reach a stopped server.
        System.clearProperty("fcomments.online_url");
    }

    /** Opens the screen that the intent names, as the system would. */
    private AppCompatActivity open(Intent intent) throws Exception {
        // Builds the activity class named by the intent, as the system would. The class must be an
        // AppCompatActivity, or asSubclass throws.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(AppCompatActivity.class), intent).setup().get();
    }

    /** The favourites screen, from the app's start, with its tab that shows fragments of that class. */
    private RecyclerView favourites(Class<? extends androidx.fragment.app.Fragment> tab, String title) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tbl_pages);
        // Tab 0 holds the offline favourites and tab 1 the online ones; the title check catches a
        // swapped order.
        int page = tab == FavsFragment.class ? 0 : 1;
        assertEquals(title, tabs.getTabAt(page).getText().toString());
        tabs.getTabAt(page).select();
        // Selecting a tab changes the page later; idling lets the page's fragment be created.
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.list(activity, tab);
    }

    @Test
    public void anOfflineFavouriteShowsInTheOfflineTabUntilUnmarked() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(Screens.list(main, AllFragment.class), 1);
        AppCompatActivity detail = open(shadowOf(main).getNextStartedActivity());
        ViewPager pager = detail.findViewById(R.id.pager);
        // The detail screen opens at the tapped position.
        assertEquals(1, pager.getCurrentItem());
        // Moving to page 2 refreshes the icon through onPageSelected. The click then marks the
        // image at page 2, not the one that was tapped.
        pager.setCurrentItem(2);
        ImageView fav = detail.findViewById(R.id.fav_btn);
        fav.performClick();
        assertEquals(R.drawable.fav_on, shadowOf(fav.getDrawable()).getCreatedFromResId());

        RecyclerView list = favourites(FavsFragment.class, "المفضلة اوفلاين");
        list = Screens.rebuild((AppCompatActivity) list.getContext(), FavsFragment.class);
        // Exactly one favourite: the one just marked.
        assertEquals(1, list.getAdapter().getItemCount());
        Screens.tap(list, 0);
        Intent intent = shadowOf((AppCompatActivity) list.getContext()).getNextStartedActivity();
        assertEquals("fav", intent.getStringExtra("type"));
        ImageAssetsModel saved = intent.<ImageAssetsModel>getParcelableArrayListExtra("data").get(0);
        // The favourite must be the same asset as the page that was showing when the button was
        // pressed.
        ImageAssetsModel shown = detail.getIntent().<ImageAssetsModel>getParcelableArrayListExtra("data").get(2);
        assertEquals(shown.getCat(), saved.getCat());
        assertEquals(shown.getName(), saved.getName());

        // The detail screen is still at page 2, so the second click unmarks that same image.
        fav.performClick();
        assertEquals(R.drawable.fav_off, shadowOf(fav.getDrawable()).getCreatedFromResId());
        list = favourites(FavsFragment.class, "المفضلة اوفلاين");
        assertEquals(View.GONE, list.getVisibility());
        // An empty tab hides the list and shows the empty-state text instead.
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.no_fav_tv).getVisibility());
    }

    @Test
    public void anOnlineFavouriteShowsInTheOnlineTabUntilUnmarked() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tbl_pages)).getTabAt(1).select();
        final RecyclerView online = Screens.list(main, OnlineAllFragment.class);
        // The online list fills only after the server replies, so the test waits for an adapter
        // rather than idling once.
        Screens.waitFor(() -> online.getAdapter() != null);
        Screens.tap(online, 0);
        AppCompatActivity detail = open(shadowOf(main).getNextStartedActivity());
        ImageView fav = detail.findViewById(R.id.fav_btn);
        // Marks the first online image, keyed by its URL.
        fav.performClick();

        RecyclerView list = favourites(OnlineFavsFragment.class, "المفضلة اونلاين");
        list = Screens.rebuild((AppCompatActivity) list.getContext(), OnlineFavsFragment.class);
        assertEquals(1, list.getAdapter().getItemCount());
        Screens.tap(list, 0);
        Intent intent = shadowOf((AppCompatActivity) list.getContext()).getNextStartedActivity();
        assertEquals(OnlineDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("onlinefav", intent.getStringExtra("type"));
        OnlineImage saved = intent.<OnlineImage>getParcelableArrayListExtra("data").get(0);
        // The stored URL comes back as the item's img_url, under the stub server's address.
        assertEquals(server.base() + "/online_1.png", saved.img_url);
        assertEquals("img_online_online_1", saved.img_name);

        fav.performClick();
        list = favourites(OnlineFavsFragment.class, "المفضلة اونلاين");
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void favouriteRowsAreCountedAndDeletedByName() {
        MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
        assertEquals(0, db.getAllFavs().size());
        db.add_to_favs("love/1.png");
        db.add_to_favs("love/1.png");
        db.add_to_favs("sad/1.png");
        // Two adds of the same path make two rows, and isfav counts both.
        assertEquals(2, db.isfav("love/1.png"));
        db.delete_fav("love/1.png");
        // delete_fav removes every row with that path, so one delete clears both duplicates while
        // sad/1.png stays.
        assertEquals(0, db.isfav("love/1.png"));
        assertEquals(1, db.getAllFavs().size());

        db.add_to_onfavs("http://127.0.0.1/a.png");
        db.add_to_onfavs("http://127.0.0.1/a.png");
        assertEquals(2, db.is_online_fav("http://127.0.0.1/a.png"));
        db.delete_onfav("http://127.0.0.1/a.png");
        assertEquals(0, db.getOnlineFavs().size());
    }
}
