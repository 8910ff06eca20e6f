/*
 * Makes a view visible and plays the popin animation on it; when it ends,
 * AnimationEndCallbackListener invokes PopInCallback, which starts the table's editing animation
 * on the same view.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.imaging.AnimationCallback;
import com.philips.lighting.hue.imaging.AnimationEndCallbackListener;

final class PopInRunnable implements Runnable
{
    final LightTable table;
    final View view;

    PopInRunnable(final LightTable table, final View view) {
        this.table = table;
        this.view = view;
    }

    @Override
    public final void run() {
        // Visibility is set before starting, so a view left invisible, as PopOutCallback leaves
        // one, shows during the pop-in.
        this.view.setVisibility(View.VISIBLE);
        final Context context = this.table.getContext();
        final View view = this.view;
        final AnimationCallback callback = new PopInCallback(this);
        // loadAnimation returns a new instance, so each view gets its own animation and listener.
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.popin);
        animation.setAnimationListener(new AnimationEndCallbackListener(callback, view));
        view.startAnimation(animation);
    }
}
