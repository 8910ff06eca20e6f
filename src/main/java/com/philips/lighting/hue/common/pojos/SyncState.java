/*
 * Sync states: idle, then waiting, failed, done and in-progress states for deletion, creation and
 * update, plus INVALID.
 */
package com.philips.lighting.hue.common.pojos;

public enum SyncState {
   NONE,
   WAITING_DELETION,
   WAITING_CREATION,
   WAITING_UPDATE,
   FAILED_DELETION,
   FAILED_CREATION,
   FAILED_UPDATE,
   DELETED,
   CREATED,
   UPDATED,
   DELETING,
   CREATING,
   UPDATING,

   INVALID
}
