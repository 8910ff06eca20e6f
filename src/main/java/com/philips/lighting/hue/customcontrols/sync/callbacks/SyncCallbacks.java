/*
 * Receives the lights fetched in a sync pass and the listener that results go to; DEFAULT does
 * nothing with either.
 */
package com.philips.lighting.hue.customcontrols.sync.callbacks;

import com.philips.lighting.hue.common.pojos.HueItem;

import java.util.List;

public interface SyncCallbacks {

    public static final SyncCallbacks DEFAULT = new NoOpSyncCallbacks();

    public void setListener(CollectionListener listener);

    public void onLightsUpdated(List<? extends HueItem> updates);

}
