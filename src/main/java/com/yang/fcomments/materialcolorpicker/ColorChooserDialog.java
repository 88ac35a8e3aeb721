/*
 * Builds its content in code: one square view for each entry of COLORS, each holding its colour as
 * a tag, with the dialog itself as every swatch's click listener. A tap reads the tag back and
 * passes it to the listener if one was set. The dialog is dismissed either way.
 */
package com.yang.fcomments.materialcolorpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of colour swatches, one for each colour theme that SettingsActivity.setColorTheme maps. A
 * tap hands the swatch's colour to the ColorListener and closes the dialog.
 */
public class ColorChooserDialog extends Dialog implements View.OnClickListener {
    private static final int[] COLORS = {-6501275, -2818048, -6543440, -14776091, -1499549, -12434878};
    private ColorListener colorListener;

    public ColorChooserDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // The swatch size is 40 dp in pixels: at density 2.0 a swatch is 80 px with 10 px margins.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            layout.addView(swatch, params);
        }
        setContentView(layout);
    }

    public void setColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    @Override
    public void onClick(View v) {
        if (colorListener != null) {
            // The tag was set from an int in the constructor, so here it unboxes from Integer.
            colorListener.OnColorClick(v, (Integer) v.getTag());
        }
        dismiss();
    }
}
