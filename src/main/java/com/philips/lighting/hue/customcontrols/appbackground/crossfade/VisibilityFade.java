/*
 * Fades an AppBackgroundView in or out over 500 ms and then runs a completion callback.
 * doInBackground does no work. Unless cancelled, onPostExecute starts an alpha animation only when
 * the controller's visibility differs from the requested one; otherwise it completes at once.
 * complete runs onComplete first and then notifies the listener with a new Object. A cancelled
 * task runs neither.
 */
package com.philips.lighting.hue.customcontrols.appbackground.crossfade;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.philips.lighting.hue.common.tasks.TaskWithListener;
import com.philips.lighting.hue.customcontrols.appbackground.AppBackground;
import com.philips.lighting.hue.customcontrols.appbackground.view.AppBackgroundView;

public final class VisibilityFade extends TaskWithListener
{
    private AppBackground controller;
    private Runnable onComplete;
    private AppBackgroundView view;
    private boolean visible;
    
    public VisibilityFade(final AppBackground controller, final AppBackgroundView view, final boolean visible, final Runnable onComplete)
    {
        this.controller = controller;
        this.view = view;
        this.visible = visible;
        this.onComplete = onComplete;
    }
    
    /**
     * Called directly or from CompleteTask at the end of the animation; onComplete must not be
     * null.
     */
    final void complete()
    {
        this.onComplete.run();
        this.listener.onEvent(new Object());
    }
    
    @Override
    protected final Object doInBackground(final Object[] params)
    {
        return null;
    }
    
    @Override
    public final void onPostExecute(final Object result)
    {
        if (!this.cancelled.get())
        {
            // Showing fades from 0 to 1, and hiding from 1 to 0.
            final float fromAlpha = this.visible ? 0.0f : 1.0f;
            float toAlpha;
            
            if (this.visible)
            {
                toAlpha = 1.0f;
            }
            else
            {
                toAlpha = 0.0f;
            }
            
            // Requesting visible while the controller already reports visible skips the animation
            // and completes immediately.
            if (this.controller.isVisible() != this.visible)
            {
                final AppBackgroundView target = this.view;
                final CompleteTask onEnd = new CompleteTask(this);
                final Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
                animation.setFillAfter(true);
                animation.setDuration(500L);
                animation.setAnimationListener(new FadeListener(this, onEnd));
                target.startAnimation(animation);
            }
            else
            {
                this.complete();
            }
        }
    }
}
