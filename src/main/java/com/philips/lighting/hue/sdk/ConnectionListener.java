/*
 * Receives text messages and three-flag state changes from a connection.
 */
package com.philips.lighting.hue.sdk;

public interface ConnectionListener
{
    void onMessage(String p0);
    
    void onStateChanged(boolean p0, boolean p1, boolean p2);
}
