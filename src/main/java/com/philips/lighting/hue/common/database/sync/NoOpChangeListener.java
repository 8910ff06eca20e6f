/*
 * Ignores every change notification; it is the implementation behind ChangeListener.NONE.
 */
package com.philips.lighting.hue.common.database.sync;

final class NoOpChangeListener implements ChangeListener {

    @Override
    public final void onChanged(long sceneId, boolean hasSyncCompletedSuccessfully) {
        // No op
    }
}
