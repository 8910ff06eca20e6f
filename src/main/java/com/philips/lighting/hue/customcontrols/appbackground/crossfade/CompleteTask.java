/*
 * A Runnable that calls VisibilityFade.complete; FadeListener runs it when a visibility fade's
 * animation ends.
 */
package com.philips.lighting.hue.customcontrols.appbackground.crossfade;

final class CompleteTask implements Runnable
{
    final VisibilityFade fade;
    
    CompleteTask(final VisibilityFade fade)
    {
        this.fade = fade;
    }
    
    public final void run()
    {
        this.fade.complete();
    }
}
