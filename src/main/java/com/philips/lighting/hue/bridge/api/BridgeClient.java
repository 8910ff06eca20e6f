/*
 * Abstract client for one bridge, obtained through create, which returns whatever
 * BridgeManager.getInstance gives for a user name and bridge address. Subclasses must supply
 * connecting, the connection check, the bridge id, user name and address getters, and the resource
 * operations. onStop, reset, setSession and setLocale are empty hooks that do nothing unless a
 * subclass overrides them.
 */
package com.philips.lighting.hue.bridge.api;

import com.philips.lighting.model.LightApi;
import com.philips.lighting.hue.auth.BridgeManager;
import com.philips.lighting.hue.bridge.api.impl.PortalRequest;

import java.util.Locale;

public abstract class BridgeClient
    {

    public static BridgeClient create( String userName, String bridgeIP )
        {
        return BridgeManager.getInstance( userName, bridgeIP );
        }

    public void onStop()
        {
        }

    public void reset()
        {
        }

    public abstract void connect();

    public abstract boolean isConnected();

    public void setSession( NameValuePair session )
        {
        }

    public abstract String getBridgeId();

    public abstract String getUsername();

    public abstract String getBridgeIp();

    public void setLocale( String userId, Locale locale )
        {
        }

    public abstract void addResource( LightApi resource );

    public abstract void removeResource( LightApi resource );

    public abstract void removeGroup( String groupId );

    public abstract void updateResource( String id, PortalRequest portalRequest );

    public abstract void selectGroup( String groupId );

    public abstract boolean hasResource( LightApi resource );

    public abstract boolean canModify( LightApi resource );

    }
