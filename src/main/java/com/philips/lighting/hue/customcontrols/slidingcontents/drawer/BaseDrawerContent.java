package com.philips.lighting.hue.customcontrols.slidingcontents.drawer;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collection;

/**
 * This can be used in stead of implementing the DrawerContent interface, in that it will
 * save a lot of work by allowing users who don't need all the functionality specified to
 * only override the methods they are interested in.
 */
public abstract class BaseDrawerContent implements DrawerContent
{
    /**
     * setDelegate turns null into EMPTY, so a delegate set through it is never null.
     */
    public DrawerContent delegate = DrawerContent.EMPTY;

    /**
     * Only getView is forwarded to the delegate. The other methods are empty defaults for
     * subclasses to override.
     */
    public View getView()
    {
        return delegate.getView();
    }

    public void update(Collection items, ChangeType changeType)
    {
    }

    public void onTouch(MotionEvent motionEvent)
    {
    }

    public Bitmap getBitmap()
    {
        // The default has no bitmap.
        return null;
    }

    public final void setDelegate(DrawerContent delegate)
    {
        this.delegate = delegate != null ? delegate : DrawerContent.EMPTY;
    }

    public void activate()
    {
    }

    public void deactivate()
    {
    }

    public void onShown()
    {
    }

    public void onHidden()
    {
    }

}
