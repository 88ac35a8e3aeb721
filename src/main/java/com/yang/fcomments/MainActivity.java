/*
 * Start screen: restores the saved look, then hosts one of three screens in R.id.container. The
 * "setting" values are copied into Constants, and the night bits are forced into the configuration
 * before setTheme and super.onCreate, because views inflated later read both. The menu doubles as
 * navigation: its item ids are the screen numbers that showFragment switches on and stores in
 * Constants.LAST_FRAGMENT, so a new launch reopens the last screen for as long as the process
 * keeps that static.
 */
package com.yang.fcomments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.yang.fcomments.fragments.CategoryFragment;
import com.yang.fcomments.fragments.Home2Fragment;
import com.yang.fcomments.fragments.TabsFavsFragment;
import com.yang.fcomments.utils.Constants;
import com.yang.fcomments.utils.Utils;

/**
 * The launcher. Loads what SettingsActivity saved in the "setting" preferences into Constants
 * before the theme is set, then shows the screen that Constants.LAST_FRAGMENT names. The menu
 * leads to the home, categories and favourites screens and to the settings.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Each key falls back to the current Constants value, so an install with nothing saved
        // keeps the built-in defaults.
        Constants.color = sharedPreferences.getInt("color", Constants.color);
        Constants.theme = sharedPreferences.getInt("theme", Constants.theme);
        Constants.NIGHT_MODE = sharedPreferences.getBoolean("night_mode", Constants.NIGHT_MODE);
        // The same night bits that SettingsActivity sets, so a saved night mode holds after a restart.
        Configuration conf = new Configuration(getResources().getConfiguration());
        // For example, a normal-type uiMode of 0x21 (night yes) with NIGHT_MODE false clears the
        // 0x30 mask to 0x01 and adds 0x10, giving 0x11.
        conf.uiMode = (conf.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (Constants.NIGHT_MODE ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        getResources().updateConfiguration(conf, null);
        setTheme(Constants.theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Utils.setToolbar(this, getString(R.string.app_name));
        // Utils.setToolbar turns the up button on, but the start screen has no screen to go up to.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // After a recreation the fragment manager restores the shown fragment itself, so replacing
        // it again would only rebuild it.
        if (savedInstanceState == null) {
            showFragment(Constants.LAST_FRAGMENT);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0 to 2 are the values of Constants.LAST_FRAGMENT; 3 opens the settings.
        menu.add(0, 0, 0, "الرئيسية");
        menu.add(0, 1, 1, "الأقسام");
        menu.add(0, 2, 2, "المفضلة");
        menu.add(0, 3, 3, "الإعدادات");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 3) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            showFragment(item.getItemId());
        }
        return true;
    }

    private void showFragment(int which) {
        // Stored before the switch. An unknown id is kept as it is while the home screen is shown,
        // and it maps to home again on the next launch.
        Constants.LAST_FRAGMENT = which;
        Fragment fragment;
        if (which == 1) {
            fragment = new CategoryFragment();
        } else if (which == 2) {
            fragment = new TabsFavsFragment();
        } else {
            fragment = new Home2Fragment();
        }
        // replace leaves a single screen fragment in the container. The commit runs later on the
        // main thread, which is why the tests idle the main looper after a menu click.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
