/*
 * Sync stages reported to a SyncEventListener during scene sharing.
 */
package com.philips.lighting.hue.common.portal;

public enum SyncEvent {
    INITIAL_SYNC, SEND_MODIFIED_SCENES, FETCH_UPDATED_SCENES, DELETE_SCENES;
}
