package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.customcontrols.notifications.handlers.presenters.ReachabilityNotifier;

final class BridgeOfflineCallback extends ReachabilityNotifier
{
    final BridgeOfflineMessage message;
    
    BridgeOfflineCallback( final BridgeOfflineMessage message )
    {
        this.message = message;
    }
    
    @Override
    public final void onConnectionLost()
    {
        // Set before super.onConnectionLost so the base update sees the current applicability. Passing
        // null is fine because the bridge is ignored.
        listener.important = message.isApplicable( null );
        super.onConnectionLost();
    }
}
