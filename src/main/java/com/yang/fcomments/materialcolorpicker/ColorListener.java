/*
 * Callback for ColorChooserDialog, given the tapped swatch and its colour int.
 */
package com.yang.fcomments.materialcolorpicker;

import android.view.View;

/**
 * Told which colour was picked in a ColorChooserDialog.
 */
public interface ColorListener {
    void OnColorClick(View v, int color);
}
