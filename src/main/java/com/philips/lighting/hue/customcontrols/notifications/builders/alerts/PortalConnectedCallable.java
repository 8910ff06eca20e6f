/*
 * Defers a check that is true only when the light cache manager reports a linked portal and the
 * bridge-reset message applies to null metadata; with no portal, isApplicable is skipped.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import com.philips.lighting.hue.customcontrols.notifications.alerts.BridgeResetMessage;
import java.util.concurrent.Callable;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

public final class PortalConnectedCallable implements Callable
{
    
    final BridgeResetMessage owner;
    
    public PortalConnectedCallable(BridgeResetMessage bridgereset)
    {
        super();
        owner = bridgereset;
    }
    
    @Override
    public final Object call()
    {
        return LightCacheManager.getInstance().isPortalLinked() && owner.isApplicable(null);
    }
}
