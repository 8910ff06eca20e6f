/*
 * Abstract hub where SdkListener instances register and unregister; getNotifier returns the shared
 * HueEventNotifier as this type.
 */
package com.philips.lighting.hue.sdk;

import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;

public abstract class ConnectionNotifier extends SdkEventHub
{
	public abstract void addListener(SdkListener listener);
    
    public abstract void removeListener(SdkListener listener);
    public static ConnectionNotifier getNotifier() {
        return HueEventNotifier.getInstance();
    }
}
