/*
 * Receives SceneSyncer progress: a completed count and a flag that stays true until the final
 * report.
 */
package com.philips.lighting.hue.actions;

public interface ProgressCallback {
    void onProgress(int count, boolean aborted);
}
