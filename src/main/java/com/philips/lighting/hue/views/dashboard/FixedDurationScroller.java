/*
 * Scroller that ignores any requested duration and runs every scroll over 200 ms. DashboardPager
 * installs it so each page change takes the same time whatever the distance.
 */
package com.philips.lighting.hue.views.dashboard;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, 200);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, 200);
    }
}
