package com.philips.lighting.hue.common.activity;

import android.app.Activity;

/**
 * The contract for the host of an Activity.
 *
 */
public interface ActivityHost {
    /**
     * Gets the activity hosted by this Activity host.
     * @return The hosted activity.
     */
    Activity getActivity();
    
    /**
     * Gets the result listener provider of this Activity Host.
     * @return The result provider.
     */
    ResultListenerProvider getResultProvider();
    
    /**
     * Return true if the hosted activity has been destroyed.
     */
    boolean isDestroyed();

    boolean canRestartApp();

    /**
     * Refreshes this Activity Host.
     */
	void refresh();
}
