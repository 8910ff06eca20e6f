/*
 * Reacts to a bridge connection by hiding the connecting notice, showing the connected one when
 * the bridge state still reports disconnected, and starting schedule migration with the service
 * manager's context. The public connecting flag gates connect(): while it is true, a call does
 * nothing. The connected flag is stored by the constructor, but connect() never reads it.
 */
package com.philips.lighting.hue.common.bridge.replace;

import com.philips.lighting.hue.app.events.ScheduleMigrator;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.services.HueServiceManager;

/**
 * The Class ConnectionStarter.
 */
public final class ConnectionStarter
{

    /** The bridge state. */
    private final ConnectionState bridgeState;

    /** The connecting. */
    public boolean                connecting = false;

    /** The connected. */
    public boolean                connected  = false;

    /**
     * Instantiates a new connection starter.
     * 
     * @param bridgeState
     *            the bridge state
     * @param connected
     *            the connected
     */
    public ConnectionStarter(ConnectionState bridgeState, boolean connected)
    {
        this.bridgeState = bridgeState;
        this.connected = connected;
    }

    /**
     * Connect.
     */
    public final void connect()
    {
        // The connecting flag is public and is not changed here, so whoever holds this object
        // decides when calls are skipped.
        if (!connecting)
        {
            NotificationFacade.hide(NotificationType.HUD_CONNECTING);

            // Migration starts whether or not this notice is shown.
            if (bridgeState.isDisconnected())
            {
                NotificationFacade.show(NotificationType.FB_BRIDGE_CONNECTED);
            }

            new ScheduleMigrator(HueServiceManager.getContext()).startMigration();
        }
    }

}
