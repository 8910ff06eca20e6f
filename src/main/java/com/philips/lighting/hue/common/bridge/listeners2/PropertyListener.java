package com.philips.lighting.hue.common.bridge.listeners2;

import com.philips.lighting.hue.common.pojos.CommandTask;

/**
 * Listener interface for anyone who wants to know when a property has changed on the bridge.
 */
public interface PropertyListener
{
    /**
     * To be called once the {@link CommandTask} has succeeded (the queue removes it).
     * @param bridgeCommand
     *            the command that triggered the change.
     */
    void onTaskSucceeded(CommandTask bridgeCommand);

    /**
     * To be called once the {@link CommandTask} has failed (the queue retries it).
     * @param bridgeCommand
     *            the command that triggered the change.
     */
    void onTaskFailed(CommandTask bridgeCommand);
}
