package com.philips.lighting.hue.helpers;

import com.philips.lighting.hue.common.services.HueServiceManager;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable
{
    
    @Override
    public final Object call()
    {
        // Boxed to a Boolean telling whether the service manager singleton is initialized.
        return HueServiceManager.getInstance().isInitialized();
    }
}
