/*
 * Notifications about changes at a page's cell indices. PageState sends onViewAdded and
 * onViewRemoved, and NONE ignores all of them.
 */
package com.philips.lighting.hue.views.dashboard.grid;

public interface PageListener
{
    public static final PageListener NONE = new NoOpPageListener();

    public void onViewInserted(final int index);

    public void onViewRemoved(final int index);

    public void onViewShown(final int index);

    public void onViewAdded(final int i);

    public void onCleared();

}
