/*
 * Plays the popout animation on a view queued by LightTableTileListener.onViewRemoved, which
 * clears any running animation first. At its end PopOutCallback hides the view and schedules its
 * removal from the table.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.imaging.AnimationCallback;
import com.philips.lighting.hue.imaging.AnimationEndCallbackListener;

final class PopOutRunnable implements Runnable
{
    final LightTableTileListener listener;
    final View view;

    PopOutRunnable(final LightTableTileListener listener, final View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        final Context context = this.listener.table.getContext();
        final View view = this.view;
        final AnimationCallback callback = new PopOutCallback(this);
        // loadAnimation returns a fresh instance on each run, so concurrent pop-outs do not share
        // a listener.
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.popout);
        animation.setAnimationListener(new AnimationEndCallbackListener(callback, view));
        view.startAnimation(animation);
    }
}
