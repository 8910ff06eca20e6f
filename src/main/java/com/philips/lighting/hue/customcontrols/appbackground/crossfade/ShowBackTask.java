/*
 * Deferred call to CrossfadeTask.showBack, run by AnimationHelper after the back view's fade. It
 * keeps the given state's ownsBitmap flag but uses the separately supplied drawable, which is the
 * RGB_565 copy when one was made.
 */
package com.philips.lighting.hue.customcontrols.appbackground.crossfade;

import android.graphics.drawable.Drawable;

final class ShowBackTask implements Runnable
{
    final Drawable drawable;
    final DrawableState state;
    final CrossfadeTask owner;
    
    ShowBackTask(final CrossfadeTask owner, final DrawableState state, final Drawable drawable)
    {
        this.owner = owner;
        this.state = state;
        this.drawable = drawable;
    }
    
    public final void run()
    {
        this.owner.showBack(new DrawableState(this.owner, this.state.ownsBitmap, this.drawable));
    }
}
