package com.philips.lighting.hue.views.navigation;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The activity's root: the content with the navigation drawer at its start edge.
 */
public class HueDrawerLayout extends DrawerLayout
{
    public HueDrawerLayout(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }
}
