/*
 * When an animation ends, runs the supplied callback, then clears the view's animation, requests a
 * table layout and posts CallbackAnimationRunnable to restart editing animation and touch handling
 * on that view.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.dashboard.animation.AnimationEndAdapter;

import java.util.concurrent.Callable;

final class CallbackAnimationListener extends AnimationEndAdapter
{
    final LightTable table;
    final Callable callback;
    final View view;

    CallbackAnimationListener(final LightTable table, final Callable callback, final View view) {
        this.table = table;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // A failing callback is caught here, so the view is still cleared, the table relaid out
        // and the follow-up posted.
        try {
            this.callback.call();
        }
        catch (Exception e) {
            final String exceptionMessage = "Animation callback failed." + Log.getStackTraceString(e);
            ViewUtils.noOp();
        }
        this.view.clearAnimation();
        this.table.requestLayout();
        // Posted instead of run inline, so the restart happens only after this end callback has
        // returned.
        this.table.post(new CallbackAnimationRunnable(this));
    }
}
