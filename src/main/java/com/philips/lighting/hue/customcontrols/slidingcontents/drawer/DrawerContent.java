/*
 * Touch-handling content presenter that can be activated and deactivated; EMPTY is a do-nothing
 * instance used where null would otherwise go.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.drawer;

import com.philips.lighting.hue.customcontrols.picker.listener.TouchListener;

public interface DrawerContent extends TouchListener, ContentPresenter
{

    public static final DrawerContent EMPTY = new EmptyDrawerContent();

    public abstract void activate();

    public abstract void deactivate();
}
