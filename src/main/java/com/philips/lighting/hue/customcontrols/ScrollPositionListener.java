package com.philips.lighting.hue.customcontrols;

/**
 * Simple interface that dictates we can be notified about scrolling positions of a
 * {@link VerticalScrollingPreferringListView}.
 */
public interface ScrollPositionListener {

    /**
     * The no-operation {@link ScrollPositionListener}.
     */
    public static final ScrollPositionListener DEFAULT = new NoOpScrollPositionListener();

    /**
     * Called to notify the receiver that the child view of the list has been scrolled to position y.
     * 
     * @param y The current y top position of the child view of the list.
     */
    public void onScrolled(int y);
}
