// Replacement (stubs/) for the RtlViewPager library, which no registry here serves: a ViewPager that,
// when its layout direction is right to left, mirrors itself and mirrors each page back, so page 0
// stands at the right and swipes run right to left, while positions stay those of the adapter.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        setScaleX(layoutDirection == LAYOUT_DIRECTION_RTL ? -1 : 1);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(getScaleX());
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setScaleX(getScaleX());
    }
}
