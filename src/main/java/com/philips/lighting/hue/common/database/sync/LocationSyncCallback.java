/*
 * Both callbacks do the same thing: call LocationService.getInstance() and then refresh the
 * location service with the stored context.
 */
package com.philips.lighting.hue.common.database.sync;

import android.content.Context;

import com.philips.lighting.hue.common.services.location.LocationService;

public final class LocationSyncCallback implements SyncCallback {
    private final Context context;

    public LocationSyncCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onStart2() {
        LocationService.getInstance();
        LocationService.refresh(context);
    }

    @Override
    public final void onStop2() {
        LocationService.getInstance();
        LocationService.refresh(context);
    }
}
