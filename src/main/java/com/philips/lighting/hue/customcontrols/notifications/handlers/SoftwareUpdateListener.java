/*
 * Callback for the software upgrade popup. Opening it installs firmware: on a new named thread
 * when the owner's sideLoading flag is set, and otherwise through a software update request for
 * the active bridge. Refreshing postpones the check for a week. Both paths then call
 * handleSideloadNeeded on the owner.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.AbstractLifecycleCallback;

final class SoftwareUpdateListener
        extends AbstractLifecycleCallback {
    final BridgeNotificationHandler owner;

    SoftwareUpdateListener( BridgeNotificationHandler host ) {
        owner = host;
    }

    @Override
    public final void onOpen() {
        if ( owner.sideLoading ) {
            // Do side loading in a separate thread
            new Thread( new SoftwareUpdateTask( this ), "softwareUpdateAvailableDialogListener" ).start();
        } else {
            LightCacheManager.getInstance().onSoftwareUpdateRequest( LightCacheManager.getInstance().getActiveBridge() );
        }
        owner.handleSideloadNeeded();
    }

    @Override
    public final void onRefresh() {
        LightCacheManager.getInstance().postponeCheckForOneWeek();
        owner.handleSideloadNeeded();
    }
}
