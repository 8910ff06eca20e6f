/*
 * Runs after a pop-out animation: hides the view at once and posts RemoveViewRunnable through a
 * Handler on the current thread's looper, so removal happens after this callback returns.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.os.Handler;
import android.view.View;

import com.philips.lighting.hue.imaging.AnimationCallback;

final class PopOutCallback implements AnimationCallback
{
    final PopOutRunnable runnable;

    PopOutCallback(final PopOutRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onFinished() {
        this.runnable.view.setVisibility(View.INVISIBLE);
        new Handler().post(new RemoveViewRunnable(this));
    }
}
