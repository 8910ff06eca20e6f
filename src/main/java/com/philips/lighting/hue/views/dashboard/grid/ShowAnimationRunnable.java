/*
 * Makes a view visible, adds it to the table's excluded views, which ClearTilesCallable later
 * empties, and restarts the given animation set from the beginning after clearing any running one.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.view.View;
import android.view.animation.AnimationSet;

final class ShowAnimationRunnable implements Runnable
{
    final LightTable table;
    final View view;
    final AnimationSet animation;
    
    ShowAnimationRunnable(final LightTable table, final View view, final AnimationSet animation) {
        this.table = table;
        this.view = view;
        this.animation = animation;
    }
    
    @Override
    public final void run() {
        this.view.setVisibility(View.VISIBLE);
        this.table.excludedViews.add(this.view);
        this.view.clearAnimation();
        this.view.startAnimation(this.animation);
    }
}
