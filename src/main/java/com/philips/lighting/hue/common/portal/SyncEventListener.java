/*
 * Callback receiving a SyncEvent as each scene sync stage reports in.
 */
package com.philips.lighting.hue.common.portal;

public interface SyncEventListener {
    void onSyncEvent(SyncEvent event);
}
