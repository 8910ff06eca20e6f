/*
 * On the end of a removal animation, clears the view's animation and detaches it from its parent,
 * then posts RemoveAnimationRunnable on the container to refresh pages and reattach the touch
 * listener.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.philips.lighting.hue.views.dashboard.animation.AnimationEndAdapter;

final class RemoveAnimationListener extends AnimationEndAdapter
{
    final LightTable table;
    final View view;

    RemoveAnimationListener(final LightTable table, final View view) {
        this.table = table;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.view.clearAnimation();
        ((ViewGroup) this.view.getParent()).removeView(this.view);
        // Posted to the container, not the table, after the view has left its parent.
        this.table.container.post(new RemoveAnimationRunnable(this));
    }
}
