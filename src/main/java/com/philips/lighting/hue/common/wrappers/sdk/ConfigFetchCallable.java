/*
 * Hands the stored context to the updater's current context listener inside a device session, then
 * reports true.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import java.util.concurrent.Callable;

final class ConfigFetchCallable implements Callable<Boolean> {
    final ConfigFetchRunnable parent;

    ConfigFetchCallable(ConfigFetchRunnable myParent) {
        parent = myParent;
    }

    @Override
    public final Boolean call() {
        parent.owner.state.onContext(parent.context);
        return true;
    }
}
