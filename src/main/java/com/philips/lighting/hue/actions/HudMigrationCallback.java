/*
 * Listens to HudMigration's deleteEvents call. Both callbacks store a status value for the active
 * bridge's id in AppSettings, 1 from onStarted and 2 from onProgress. Both then hide the migration
 * notification and, when the database is ready, cancel the first stored notification of the
 * schedule-migration type. onStarted also calls ViewUtils.noOpA afterwards.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ProgressListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class HudMigrationCallback implements ProgressListener {

  final HudMigration owner;

  HudMigrationCallback(HudMigration owner) {
    this.owner = owner;
  }

  @Override
  public final void onStarted() {
    // Requires an active bridge, since getActiveBridge() is dereferenced without a check.
    AppSettings.getInstance(this.owner.context).wasMigrationForBridge(
        LightCacheManager.initialize(this.owner.context).getActiveBridge().configuration.bridgeId, 1);
    NotificationFacade.hide(NotificationType.HUD_MIGRATION);
    DatabaseManager databaseManager = DatabaseManager.getInstance();
    // When the database is not ready, the lookup is skipped and any old notification stays in
    // place.
    if (databaseManager.isReady()) {
      // Remove the possible old notification.
      ObjectMetadata group = databaseManager.getLightGroupDao().findFirstByType(NotificationType.SBM_MIGRATE_SCHEDULES);
      if (group != null) {
        NotificationFacade.cancel(group);
      }
    }
    ViewUtils.noOpA();
  }

  @Override
  public final void onProgress(int progress) {
    // Runs on every progress report, so repeated reports write the same value 2 again.
    AppSettings.getInstance(this.owner.context).wasMigrationForBridge(
        LightCacheManager.initialize(this.owner.context).getActiveBridge().configuration.bridgeId, 2);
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
