/*
 * Runnable that sizes a handle's border drawable to the handle's full width and height, then
 * requests a redraw.
 */
package com.philips.lighting.hue.customcontrols.beyondslider;

final class HandleBoundsUpdater implements Runnable
{
    final HandleView handle;

    HandleBoundsUpdater( final HandleView handle )
    {
        this.handle = handle;
    }

    @Override
    public final void run()
    {
        handle.borderDrawable.setBounds( 0, 0, handle.getWidth(), handle.getHeight() );
        handle.postInvalidate();
    }
}
