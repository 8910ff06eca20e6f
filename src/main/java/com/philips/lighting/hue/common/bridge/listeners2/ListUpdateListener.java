package com.philips.lighting.hue.common.bridge.listeners2;

import java.util.List;

/**
 * Callback for list updates.
 */
public interface ListUpdateListener
{
    /**
     * To be called once the update has started.
     */
    void onUpdateStarted();

    /**
     * To be called once update is complete.
     * @param updatedList
     *            the list that was updated.
     */
    void onUpdated(List updatedList);

    /**
     * To be called once the update has finished.
     */
    void onUpdateFinished();
}
