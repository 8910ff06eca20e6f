/*
 * Deferred call to CrossfadeTask.showFront after the front view's fade; it passes a new
 * DrawableState with the same flag and drawable as the one it holds.
 */
package com.philips.lighting.hue.customcontrols.appbackground.crossfade;

final class ShowFrontTask implements Runnable
{
    final CrossfadeTask owner;
    final DrawableState state;
    
    ShowFrontTask(final CrossfadeTask owner, final DrawableState state)
    {
        this.owner = owner;
        this.state = state;
    }
    
    public final void run()
    {
        this.owner.showFront(new DrawableState(this.owner, this.state.ownsBitmap, this.state.drawable));
    }
}
