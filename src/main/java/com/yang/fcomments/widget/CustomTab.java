/*
 * A TabLayout with the plain constructor and the XML-inflation constructor, so layouts can declare
 * it by its class name.
 */
package com.yang.fcomments.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab strip of the home and favourites screens.
 */
public class CustomTab extends TabLayout {
    public CustomTab(Context context) {
        super(context);
    }

    public CustomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
