package com.philips.lighting.hue.common.bridge.listeners2;

import com.philips.lighting.hue.common.pojos.Light;

import java.util.List;

/**
 * A listener interface that should be implemented by anyone who wishes to get notified of changes to a set of lights or groups.
 */
public interface LightsListener
{
    /**
     * Called when lights or groups are added to the data set.
     * @param lights
     *            the lights or groups that were added.
     */
    void onLightsAdded(List lights);

    /**
     * Called when lights or groups are removed from the data set.
     * @param lights
     *            the lights or groups that were removed.
     */
    void onLightsRemoved(List lights);

    /**
     * Called when a light or group is updated in the data set.
     * @param light
     *            the light or group that was updated.
     */
    void onLightUpdated(Light light);

    /**
     * Called when an error condition occurs.
     * @param code
     *            error code.
     * @param message
     *            error message.
     */
    void onError(int code, String message);

    /**
     * Called just before the data set is to be emitted.
     */
    void onStart();

    /**
     * Called when the data set has been emitted.
     */
    void onFinish();

    /**
     * Called when the emission of the data set has been cancelled.
     */
    void onCancel();
}
