/*
 * HudMigration posts this one second later when deleteEvents did not start. It stores the same
 * status value 1 as HudMigrationCallback.onStarted for the active bridge, hides the migration
 * notification, and cancels a leftover schedule-migration notification if the database is ready.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.settings2.AppSettings;

final class HudMigrationRetry implements Runnable {

  final HudMigration owner;

  HudMigrationRetry(HudMigration owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Needs an active bridge, whose configuration's bridgeId keys the stored value.
    AppSettings.getInstance(this.owner.context).wasMigrationForBridge(
        LightCacheManager.initialize(this.owner.context).getActiveBridge().configuration.bridgeId, 1);

    NotificationFacade.hide(NotificationType.HUD_MIGRATION);
    DatabaseManager databaseManager = DatabaseManager.getInstance();
    if (databaseManager.isReady()) {
      // Remove the possible old notification.
      ObjectMetadata group = databaseManager.getLightGroupDao().findFirstByType(NotificationType.SBM_MIGRATE_SCHEDULES);
      if (group != null) {
        NotificationFacade.cancel(group);
      }
    }
  }
}
