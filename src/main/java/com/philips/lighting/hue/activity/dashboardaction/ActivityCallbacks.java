package com.philips.lighting.hue.activity.dashboardaction;

import com.philips.lighting.hue.common.activity.ActivityHost;

/**
 * Holds the callbacks that provide access to the host activity.
 */
public final class ActivityCallbacks {

    /**
     * Set once at construction and exposed directly.
     */
    public final ActivityHost callbacks;

    public ActivityCallbacks(ActivityHost callbacks) {
        this.callbacks = callbacks;
    }

}
