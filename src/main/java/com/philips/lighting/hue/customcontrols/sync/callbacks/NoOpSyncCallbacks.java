/*
 * Backs SyncCallbacks.DEFAULT: it drops any listener given to it and ignores fetched lights, so a
 * pass through it reports nothing.
 */
package com.philips.lighting.hue.customcontrols.sync.callbacks;

import com.philips.lighting.hue.common.pojos.HueItem;

import java.util.List;

final class NoOpSyncCallbacks implements SyncCallbacks {

    @Override
    public final void setListener(CollectionListener listener) {
        // No-op
    }

    @Override
    public final void onLightsUpdated(List<? extends HueItem> updates) {
        // No-op
    }

}
