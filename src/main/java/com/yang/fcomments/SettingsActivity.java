/*
 * Settings screen with a colour button and a night-mode switch. Picking a colour maps it to a
 * theme style, saves both in the "setting" preferences, and restarts MainActivity so the new theme
 * applies. Toggling the switch saves the night_mode flag, changes the night bits of the resource
 * configuration, and recreates this screen. Both paths also write static fields in Constants,
 * which onCreate reads so a rebuilt screen reflects them.
 */
package com.yang.fcomments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.yang.fcomments.materialcolorpicker.ColorChooserDialog;
import com.yang.fcomments.materialcolorpicker.ColorListener;
import com.yang.fcomments.utils.Constants;
import com.yang.fcomments.utils.Utils;

public class SettingsActivity extends AppCompatActivity {
    Switch night_mode_switch;
    Button color_theme_btn;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Holds the last uiMode value that updateConfig applied.
     */
    private static int sUiNightMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the layout inflates
        // with the chosen style.
        setTheme(Constants.theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Utils.setToolbar(this,"الإعدادات");
        night_mode_switch = findViewById(R.id.switch_night_mode);
        color_theme_btn = findViewById(R.id.button_color);
        color_theme_btn.setBackgroundColor(Constants.color);
        sharedPreferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Both listeners share this one editor, and everything it writes goes to the "setting"
        // preferences file.
        editor = sharedPreferences.edit();

        color_theme_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ColorChooserDialog dialog = new ColorChooserDialog(SettingsActivity.this);
                dialog.setTitle(getResources().getString(R.string.select));

                dialog.setColorListener(new ColorListener() {
                    @Override
                    public void OnColorClick(View v, int color) {
                        colorize();
                        // The new colour must be stored before setColorTheme runs, because that
                        // method switches on Constants.color.
                        Constants.color = color;
                        color_theme_btn.setBackgroundColor(Constants.color);
                        setColorTheme();
                        // The colour and theme are saved together so they can be restored as a
                        // pair; apply writes to disk asynchronously.
                        editor.putInt("color" , color);
                        editor.putInt("theme" , Constants.theme);
                        editor.apply();
                        Constants.LAST_FRAGMENT = 0;
                        Intent intent =new Intent(SettingsActivity.this, MainActivity.class);
                        // With the standard launch mode, CLEAR_TOP finishes this screen and any
                        // others above a running MainActivity and recreates it, so it picks up the
                        // new Constants.theme.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                });
                dialog.show();


            }
        });

        // The switch's starting state comes from the in-memory flag, not from preferences.
        night_mode_switch.setChecked(Constants.NIGHT_MODE);
        night_mode_switch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the Switch has already toggled, so isChecked gives the
                // new state.
                if(night_mode_switch.isChecked() ) {
                   changeToggle(true);
                   Constants.NIGHT_MODE = true;
                   updateConfig(Configuration.UI_MODE_NIGHT_YES);
                   // recreate rebuilds this screen so its views re-read resources under the night
                   // mode just applied.
                   recreate();
                } else {
                    changeToggle(false);
                    Constants.NIGHT_MODE = false;
                    updateConfig(Configuration.UI_MODE_NIGHT_NO);
                    recreate();
                }
            }
        });

    }

    private void updateConfig(int uiMode) {
        Configuration defaultConf = getResources().getConfiguration();
        Configuration conf = new Configuration(defaultConf);
        // Clears only the night bits and ORs in the requested value, keeping the type bits; for
        // example, 0x11 (normal, not night) with UI_MODE_NIGHT_YES (0x20) becomes 0x21.
        conf.uiMode = (conf.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | uiMode;
        // The copy is edited and then pushed into this screen's Resources object.
        getResources().updateConfiguration(conf, null);
        sUiNightMode = uiMode;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void changeToggle(Boolean b) {
        night_mode_switch.setChecked(b);
        Constants.NIGHT_MODE = b;
        editor.putBoolean("night_mode" , b);
        // commit writes synchronously, so the flag is on disk before the caller calls recreate.
        editor.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Opens a new MainActivity with no flags, then lets the superclass handle the item as
            // well.
            this.startActivity(new Intent(this, MainActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void colorize() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        // When a drawable is a view's background, its bounds are reset to the view's size as it is
        // drawn, so these bounds do not set the final size.
        shapeDrawable.setBounds(58,58,58,58);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(Constants.color);

        color_theme_btn.setBackground(shapeDrawable);


    }

    /**
     * Only six exact ARGB integers select a specific style; for example, -2818048 gives
     * AppTheme_red, and any other value gives AppTheme.
     */
    public void setColorTheme() {
        switch (Constants.color){
            case -6501275:
                Constants.theme = R.style.AppTheme;
                break;
            case -2818048:
                Constants.theme = R.style.AppTheme_red;
                break;
            case -6543440:
                Constants.theme = R.style.AppTheme_purple;
                break;
            case -14776091:
                Constants.theme = R.style.AppTheme_blue;
                break;
            case -1499549:
                Constants.theme = R.style.AppTheme_pink;
                break;
            case -12434878:
                Constants.theme = R.style.AppTheme_black;
                break;
            default:
                Constants.theme = R.style.AppTheme;
        }
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity first, then lets super finish this screen.
        startActivity(new Intent(this , MainActivity.class));
        super.onBackPressed();
    }
}
