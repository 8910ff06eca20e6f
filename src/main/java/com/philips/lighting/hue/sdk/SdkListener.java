/*
 * Receives SDK events: bridges found or lost as lists, a single bridge found or failing, connects
 * and disconnects per access point, and numbered errors.
 */
package com.philips.lighting.hue.sdk;

import com.philips.lighting.model.LightApi;

import java.util.List;

public interface SdkListener
{
    void onBridgesFound(List bridges);
    
    void onBridgesFoundFor(List bridges, LightApi bridge);
    
    void onConnected(AccessPoint2 ap);
    
    void onDisconnected(AccessPoint2 ap);
    
    void onBridgeFound(LightApi bridge);
    
    void onBridgesLost(List bridges);
    
    void onBridgeError(LightApi bridge, String message);
    
    void onError(int errorCode, String message);
}
