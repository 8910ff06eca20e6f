/*
 * Pairs a view with a float position that starts at -1.
 */
package com.philips.lighting.hue.views.intro;

import android.view.View;

public final class SlideState
{
    float position;

    View view;

    public SlideState(View v)
    {
        position = -1;
        view = v;
    }
}
