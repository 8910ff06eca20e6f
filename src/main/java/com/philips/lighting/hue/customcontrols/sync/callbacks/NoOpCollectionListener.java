/*
 * Backs CollectionListener.DEFAULT by ignoring both resets and updates, so holders can call it
 * without null checks.
 */
package com.philips.lighting.hue.customcontrols.sync.callbacks;

import java.util.Collection;

final class NoOpCollectionListener implements CollectionListener {

    @Override
    public final void onReset() {
        // No-op
    }

    @Override
    public final void onUpdate(Collection<?> updates) {
        // No-op
    }

}
