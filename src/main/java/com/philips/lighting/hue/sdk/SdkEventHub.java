package com.philips.lighting.hue.sdk;

import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;

/**
 * The SDK's notification hub under its short names: a() is the hub, a(listener) registers and
 * b(listener) unregisters.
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
