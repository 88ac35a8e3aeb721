/*
 * Robolectric tests of the online tab. Each test starts a JsonServer on a free port over
 * stubs/www, puts its address in the fcomments.online_url system property, launches MainActivity,
 * selects the second tab and then reads the grid of OnlineAllFragment. The first test checks three
 * places against the served images.json: the shown grid, the grid after its view is rebuilt, and
 * the JSON cache file the app writes. It then taps an item and checks the Intent that follows. The
 * second test checks the fallback order: the cache is shown when there is no network or no 200
 * answer, and a toast appears when there is no cache either.
 */
package com.yang.fcomments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.yang.fcomments.fragments.OnlineAllFragment;
import com.yang.fcomments.models.OnlineImage;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jsonserver.JsonServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * A new server is made for each test and stopped in tearDown, so no test reads another test's
     * port.
     */
    private JsonServer server;
    /**
     * The file the online list is expected to be cached in, under the app's files directory; the
     * tests read it, seed it and delete it.
     */
    private File cache;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Constants holds static fields, so a colour, theme or last tab left by another test would
        // otherwise change what this test launches into.
        Screens.reset();
        // Port 0 lets the system choose a free port; every URL is built from server.base()
        // afterwards, never from a fixed number.
        server = new JsonServer(new File("stubs/www"), 0);
        cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "onlineimgsdb.json");
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that a later test or class that never sets the property does not reach this
        // test's stopped server.
        System.clearProperty("fcomments.online_url");
    }

    /** Starts the app with the server setting at that path, opens the online tab and waits for its list. */
    private RecyclerView onlineTab(String path) throws Exception {
        // Set before the activity is built, so nothing during launch or the tab switch can read an
        // older address.
        System.setProperty("fcomments.online_url", server.base() + path);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tbl_pages)).getTabAt(1).select();
        // waitFor gives up silently after ten seconds, so a slow or dead server shows up as a
        // wrong count in the assertions and not as a timeout.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return Screens.list(activity, OnlineAllFragment.class);
    }

    @Test
    public void theOnlineTabShowsAndCachesTheServersListAndATapOpensIt() throws Exception {
        RecyclerView grid = onlineTab("/images.json");
        String served = new String(Files.readAllBytes(new File("stubs/www/images.json").toPath()), StandardCharsets.UTF_8);
        // The expected count comes from the file on disk; the server's ${base} substitution
        // changes only text inside entries, not how many there are.
        int listed = new JSONArray(served).length();
        assertEquals(listed, grid.getAdapter().getItemCount());
        // Rebuilding the view on the same fragment instance checks that the list comes back after
        // a detach and attach.
        grid = Screens.rebuild(activity, OnlineAllFragment.class);
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(listed, grid.getAdapter().getItemCount());
        JSONArray cached = new JSONArray(new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
        assertEquals(listed, cached.length());
        // Entry 1 must point at this run's port, so the cached URL can only have come through the
        // server's ${base} replacement.
        assertEquals(server.base() + "/online_2.png", cached.getJSONObject(1).getString("img_url"));

        Screens.tap(grid, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineDetailActivity.class.getName(), next.getComponent().getClassName());
        // Position 1 is the tapped item; the whole list travels along as a parcelable extra so the
        // detail screen can page through it.
        assertEquals(1, next.getIntExtra("pos", -1));
        assertEquals("all", next.getStringExtra("type"));
        assertEquals(listed, next.<OnlineImage>getParcelableArrayListExtra("data").size());
    }

    @Test
    public void withoutNetworkOrAnAnswerOf200TheCacheIsShownAndWithoutCacheAToast() throws Exception {
        // The seeded cache has one entry, so a count of 1 below means the cache was shown.
        Files.write(cache.toPath(), "[{\"img_index\":1,\"img_name\":\"a\",\"img_url\":\"http://127.0.0.1/a.png\"}]".getBytes(StandardCharsets.UTF_8));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored; a null active network is how the
        // app is shown to be offline.
        NetworkInfo up = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The path would answer 200, so this proves the cache is used without any request when
        // offline.
        assertEquals(1, onlineTab("/images.json").getAdapter().getItemCount());

        shadowOf(connectivity).setActiveNetworkInfo(up);
        // The network is back, but the server gives 404 for this path, so the cache must be used
        // again.
        assertEquals(1, onlineTab("/missing.json").getAdapter().getItemCount());

        cache.delete();
        // With neither a 200 answer nor a cache, no adapter is ever set, and the app's
        // connection-failure toast is the only result.
        assertNull(onlineTab("/missing.json").getAdapter());
        assertEquals("لا يمكن الاتصال بالخادم! تحقق من الاتصال بالانترنت أو أعد المحاولة!", ShadowToast.getTextOfLatestToast());
    }
}
