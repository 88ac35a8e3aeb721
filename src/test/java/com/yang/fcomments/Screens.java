/*
 * Helpers shared by the Robolectric tests and StartExample. They reset the static Constants, pump
 * the main looper until a condition holds, find a fragment's grid by class through nested fragment
 * managers, rebuild a fragment's view, and tap a grid item. Every helper that triggers UI work
 * idles the main looper itself, so callers can assert right after it returns.
 */
package com.yang.fcomments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yang.fcomments.utils.Constants;

/**
 * What the tests and the start example do as the user and the host: tap, wait, find a screen.
 */
class Screens {

    /** Puts Constants back as a fresh process has it. */
    static void reset() {
        Constants.color = -6501275;
        Constants.theme = R.style.AppTheme;
        Constants.NIGHT_MODE = false;
        Constants.LAST_FRAGMENT = 0;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms makes the ten seconds. The condition is checked before each
        // sleep, so a condition that already holds costs nothing. On timeout the method just
        // returns.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs the tasks posted to the main thread, for example results handed back from
            // background loading.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The grid of the first fragment of that class that the activity shows. */
    static RecyclerView list(AppCompatActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = find(activity.getSupportFragmentManager(), type);
        // Returns null when no fragment of that class is attached. The view is expected to exist,
        // and the grid must carry the id R.id.list.
        return fragment == null ? null : (RecyclerView) fragment.getView().findViewById(R.id.list);
    }

    /** The first fragment of that class in the manager or in the pages of its fragments. */
    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            // The search is depth first in getFragments() order. A match is returned before its
            // children are searched; a fragment that does not match has its child manager
            // searched, which is where pages inside a pager fragment live.
            Fragment found = type.isInstance(fragment) ? fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Builds the view of that fragment again while the fragment stays, as a pager or the back stack
     * does, and returns its new grid.
     */
    static RecyclerView rebuild(AppCompatActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = find(activity.getSupportFragmentManager(), type);
        // Detach destroys the fragment's view and attach creates it again on the same instance.
        // commitNow runs each step at once, so the attach always follows a finished detach.
        fragment.requireFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.requireFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Lets work posted by the new view, such as setting an adapter, finish before the grid is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return list(activity, type);
    }

    /** A finger down and up on the item at position. */
    static void tap(RecyclerView list, int position) {
        // The item must be laid out on screen; findViewByPosition gives null otherwise, and the
        // next line would then throw.
        View item = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the RecyclerView, which is the coordinate space that
        // dispatchTouchEvent expects. For example, left 0 and width 200 give x = 100.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down at the same point, which is read as a click, not a long press
        // or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
