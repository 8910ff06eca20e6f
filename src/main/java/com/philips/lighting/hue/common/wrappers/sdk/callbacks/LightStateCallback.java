/*
 * A ListCallback with an extra onAttempt hook, which RetryingLightStateCallback counts and
 * forwards.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import com.philips.lighting.hue.callbacks2.ListCallback;

public abstract class LightStateCallback implements ListCallback {
    public abstract void onAttempt();
}
