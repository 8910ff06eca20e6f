package com.philips.lighting.hue.sdk;

import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;

/**
 * The SDK's notification hub: a() is the hub; a(listener) and b(listener) keep their short names
 * and hand on to addListener(listener) and removeListener(listener).
 */
public abstract class SdkEventHub {
    public static SdkEventHub a() {
        return HueEventNotifier.getInstance();
    }

    public abstract void addListener(SdkListener listener);

    public abstract void removeListener(SdkListener listener);

    public final void a(SdkListener listener) {
        addListener(listener);
    }

    public final void b(SdkListener listener) {
        removeListener(listener);
    }
}
