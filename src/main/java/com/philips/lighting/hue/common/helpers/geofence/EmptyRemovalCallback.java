/*
 * A RemovalCallback whose success and failure handlers both do nothing; it backs
 * RemovalCallback.EMPTY.
 */
package com.philips.lighting.hue.common.helpers.geofence;

final class EmptyRemovalCallback implements RemovalCallback
{
    @Override
    public final void onSuccess()
    {
    }
    
    @Override
    public final void onFailure()
    {
    }
}
