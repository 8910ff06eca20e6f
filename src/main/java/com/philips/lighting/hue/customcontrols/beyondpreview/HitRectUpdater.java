/*
 * Runnable that copies the preview view's current hit rectangle into its hitRect field.
 */
package com.philips.lighting.hue.customcontrols.beyondpreview;

final class HitRectUpdater implements Runnable
{
    final AbsBeyondPreviewView view;

    HitRectUpdater( final AbsBeyondPreviewView view )
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        view.getHitRect( view.hitRect );
    }
}
