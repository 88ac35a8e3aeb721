/*
 * Robolectric tests of the settings screen: choosing a colour in the colour dialog, the mapping
 * from colour to theme, and the night-mode switch. Each test checks what was saved in the
 * "setting" SharedPreferences, then what a newly built MainActivity shows. restart() stands in for
 * a new process by resetting Constants and the day configuration before launching, so only saved
 * settings can carry a choice across. The swatches are found through the dialog's content view,
 * and each one holds its colour as an Integer tag.
 */
package com.yang.fcomments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.yang.fcomments.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A signed ARGB int, compared against the swatch tags and against the resolved colorPrimary.
     */
    private static final int RED = -2818048;

    @Before
    public void setUp() {
        Screens.reset();
    }

    private SharedPreferences settings() {
        // The name and mode must match what the app writes; any other file would return the
        // defaults and fail the assertions.
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /** The swatches of the colour dialog that the settings' colour button opens. */
    private ViewGroup swatches(SettingsActivity activity) {
        activity.findViewById(R.id.button_color).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Assumes the first child of the dialog's content view is the layout that holds the
        // swatches directly.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A new process: Constants as at start, the system's day configuration, then the app's start. */
    private MainActivity restart() {
        Screens.reset();
        // Puts back the day configuration that an earlier night test may have left, so night mode
        // can only come from the saved setting.
        RuntimeEnvironment.setQualifiers("notnight");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int primaryColor(AppCompatActivity activity) {
        TypedValue value = new TypedValue();
        // resolveRefs true makes data the colour value itself and not a resource reference.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void pickingRedSavesItAndBringsTheHomeScreenBackRedAfterARestart() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ViewGroup swatches = swatches(settings);
        for (int i = 0; i < swatches.getChildCount(); i++) {
            // The tag is unboxed, so this compares int values. If no swatch holds RED, nothing is
            // clicked and the preference assertions fail.
            if ((Integer) swatches.getChildAt(i).getTag() == RED) {
                swatches.getChildAt(i).performClick();
            }
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(RED, settings().getInt("color", 0));
        assertEquals(R.style.AppTheme_red, settings().getInt("theme", 0));
        // Choosing a colour starts MainActivity again. It is built from that same Intent below, so
        // any extras reach it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(RED, primaryColor(main));
        assertEquals(RED, ((ColorDrawable) main.findViewById(R.id.tbl_pages).getBackground()).getColor());
        // restart() has put Constants back to its defaults, so red here can only come from the
        // stored colour and theme.
        assertEquals(RED, primaryColor(restart()));
    }

    @Test
    public void everyOfferedColourHasItsOwnThemeAndAnUnknownOneFallsBackToAppTheme() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ViewGroup swatches = swatches(settings);
        HashSet<Integer> themes = new HashSet<>();
        for (int i = 0; i < swatches.getChildCount(); i++) {
            Constants.color = (Integer) swatches.getChildAt(i).getTag();
            // setColorTheme reads Constants.color and writes Constants.theme, which is collected
            // for each swatch.
            settings.setColorTheme();
            themes.add(Constants.theme);
        }
        // Exactly six distinct themes are expected: two swatches that map to the same theme, or a
        // changed number of swatches, fail here.
        assertEquals(6, themes.size());
        // A colour that no swatch offers must map to the default AppTheme.
        Constants.color = 0xFF123456;
        settings.setColorTheme();
        assertEquals(R.style.AppTheme, Constants.theme);
    }

    @Test
    public void theNightSwitchBringsTheNightLookThatHoldsAfterARestartUntilSwitchedOff() {
        // Read from the application context in its default day configuration, as the reference
        // daytime background.
        int day = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.background);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The click toggles the switch, and its listener must both save night_mode and switch the
        // activity's configuration.
        controller.get().findViewById(R.id.switch_night_mode).performClick();
        assertTrue(settings().getBoolean("night_mode", false));
        SettingsActivity night = controller.get();
        // Only the night bits of uiMode are compared, so other uiMode flags do not matter.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        int dark = ContextCompat.getColor(night, R.color.background);
        assertTrue(dark != day);

        MainActivity main = restart();
        assertEquals(dark, ContextCompat.getColor(main, R.color.background));
        // A newly built settings screen must read the saved value back into the switch.
        assertTrue(((Switch) Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.switch_night_mode)).isChecked());

        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        controller.get().findViewById(R.id.switch_night_mode).performClick();
        // The default passed is true, so a false result proves false was actually written.
        assertFalse(settings().getBoolean("night_mode", true));
        assertEquals(day, ContextCompat.getColor(controller.get(), R.color.background));
        assertEquals(day, ContextCompat.getColor(restart(), R.color.background));
    }
}
