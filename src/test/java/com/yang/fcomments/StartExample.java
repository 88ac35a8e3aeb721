/*
 * Writes its findings to standard output and asserts nothing, so it passes whatever the screens
 * show; an online count of 0 means the adapter was still unset when Screens.waitFor gave up after
 * ten seconds.
 */
package com.yang.fcomments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.yang.fcomments.fragments.AllFragment;
import com.yang.fcomments.fragments.OnlineAllFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import jsonserver.JsonServer;

/**
 * The start (mvn -B test -Dtest=StartExample): does the host's part only. It starts the stand-in
 * JSON server from stubs/ and points the online images' setting at it, launches MainActivity under
 * Robolectric, and prints what the home screen shows, then what the online tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        JsonServer server = new JsonServer(new File("stubs/www"), 0);
        System.setProperty("fcomments.online_url", server.base() + "/images.json");
        AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during launch so the offline grid has been filled before it is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("toolbar: " + activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tbl_pages);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        // AllFragment must be attached at launch; if it is not, list returns null and this line
        // throws.
        System.out.println("offline grid: " + Screens.list(activity, AllFragment.class).getAdapter().getItemCount() + " images");

        tabs.getTabAt(1).select();
        // Final because the lambda below captures it.
        final RecyclerView online = Screens.list(activity, OnlineAllFragment.class);
        // Waits for an adapter to appear, not for a dialog to close as OnlineTest does, so it
        // returns as soon as the list is set.
        Screens.waitFor(() -> online.getAdapter() != null);
        System.out.println("online grid: " + (online.getAdapter() == null ? 0 : online.getAdapter().getItemCount()) + " images");
        server.stop();
    }
}
