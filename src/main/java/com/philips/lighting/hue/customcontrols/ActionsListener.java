package com.philips.lighting.hue.customcontrols;

/**
 * Simple interface that dictates we can be notified about actions that are performed on a
 * {@link VerticalScrollingPreferringListView}.
 */
public interface ActionsListener {

    /**
     * The no-operation {@link ActionsListener}.
     */
    public static final ActionsListener DEFAULT = new NoOpActionsListener();

    /**
     * Called when the top edge of the view has been reached.
     */
    public void onReachTop();

    /**
     * Called when the bottom edge of the view has been reached.
     */
    public void onReachBottom();

    /**
     * Called when a drag has started.
     */
    public void onDragStart();

    /**
     * Called when a drag has ended.
     */
    public void onDragEnd();

}
