/*
 * Completion interface for geofence removal; EMPTY is a shared instance that ignores both
 * outcomes.
 */
package com.philips.lighting.hue.common.helpers.geofence;

public interface RemovalCallback
{
    public final RemovalCallback EMPTY = new EmptyRemovalCallback();
    
    public void onSuccess();
    
    public void onFailure();
}
