package com.philips.lighting.hue.sdk;

/**
 * The SDK's notification hub: addListener(listener) and removeListener(listener).
 */
public abstract class SdkEventHub {
    public abstract void addListener(SdkListener listener);

    public abstract void removeListener(SdkListener listener);
}
