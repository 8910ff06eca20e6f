/*
 * Callback told whether a scene's sync succeeded; NONE is a shared listener that ignores the call.
 */
package com.philips.lighting.hue.common.database.sync;

public interface ChangeListener {
    ChangeListener NONE = new NoOpChangeListener();

    void onChanged(long sceneId, boolean hasSyncCompletedSuccessfully);
}
