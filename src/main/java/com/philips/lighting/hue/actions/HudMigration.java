package com.philips.lighting.hue.actions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.listeners2.ProgressListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

import java.util.LinkedList;

/**
 * Shows the migration notification and loads lights. HudMigrationCallback or HudMigrationRetry
 * then record the migration stage and hide the notification.
 */
public class HudMigration implements Runnable {

  static final String TAG = HudMigration.class.getSimpleName();

  final Context context;

  private final ProgressListener callback;

  /**
   * Creates a new instance based on the provided context.
   * 
   * @param context
   *          the context used to access the bridge and the app settings.
   */
  public HudMigration(Context context) {
    this.context = context;
    // The callback keeps this instance to reach the context.
    this.callback = new HudMigrationCallback(this);
  }

  @Override
  public void run() {
    // Show the migration notification.
    NotificationFacade.show(NotificationType.HUD_MIGRATION);

    ProgressListener progressListener = this.callback;
    LinkedList lights = new LinkedList<>();
    BridgeManager bridgeManager = BridgeManager.getInstance();
    // The list is passed to the loader and is not read here.
    boolean started = bridgeManager.deleteEvents(lights, progressListener);

    // HudMigrationRetry performs the same steps as onStarted, so the notification is still hidden
    // when loading does not start.
    if (!started) {
      // Loading could not start; finish the migration after one second.
      new Handler(Looper.getMainLooper()).postDelayed(new HudMigrationRetry(this), 1000);
    }
  }
}
