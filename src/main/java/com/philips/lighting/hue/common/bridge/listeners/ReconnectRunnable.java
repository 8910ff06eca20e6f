/*
 * Performs one reconnect step for a BridgeBackgroundSearch: it re-posts itself while the owner's
 * connected flag is set and Wi-Fi is down, and otherwise asks BridgeManager to auto-connect.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class ReconnectRunnable implements Runnable
{
    final BridgeBackgroundSearch owner;

    ReconnectRunnable(BridgeBackgroundSearch owner2)
    {
        owner = owner2;
    }

    @Override
    public final void run()
    {
        // Clearing everything on the shared handler first collapses several queued attempts into
        // this one.
        owner.handler.removeCallbacksAndMessages(null);
        if (owner.connected && !ViewUtils.isWifiConnected(owner.context))
        {
            owner.scheduleReconnect();
        }
        else
        {
            BridgeManager.getInstance().autoConnectIfNeeded();
        }
    }
}
