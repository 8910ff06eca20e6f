/*
 * Keeps one process-wide table that picks the NotificationBuilder for each NotificationType,
 * falling back to a plain base builder for types with no entry. The table is filled once in the
 * constructor. getInstance creates the registry lazily, and reset discards it, so the next
 * getInstance builds a fresh one with the new context. Builders receive the application context.
 * The builders that also take an activity receive it only when the creating context was a
 * HueContentActivity, and null otherwise.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders;

import android.content.Context;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.customcontrols.notifications.alerts.AccountWithoutBridgeNotification;
import com.philips.lighting.hue.customcontrols.notifications.alerts.BatteryLowMessage;
import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.RevertLocalConnectionBuilder;
import com.philips.lighting.hue.customcontrols.notifications.alerts.BridgeOfflineMessage;
import com.philips.lighting.hue.customcontrols.notifications.alerts.BridgeResetMessage;
import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.HotfixNotificationBuilder;
import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.LoggedOutNotificationBuilder;
import com.philips.lighting.hue.customcontrols.notifications.alerts.MigrateSchedulesMessage;
import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.AppUpdateNotificationBuilder;
import com.philips.lighting.hue.customcontrols.notifications.alerts.PlaceholderNotification;
import com.philips.lighting.hue.customcontrols.notifications.alerts.SceneSharingNotification;
import com.philips.lighting.hue.customcontrols.notifications.alerts.SetTimezoneMessage;
import com.philips.lighting.hue.customcontrols.notifications.alerts.ShareScenesMessage;
import com.philips.lighting.hue.customcontrols.notifications.alerts.SoftwareUpdateNotification;
import com.philips.lighting.hue.customcontrols.notifications.alerts.TokenRevokedMessage;
import com.philips.lighting.hue.customcontrols.notifications.lampsearch.ConnectLightsNotification;
import com.philips.lighting.hue.customcontrols.notifications.lampsearch.LampSearchNotification;
import com.philips.lighting.hue.customcontrols.notifications.lampsearch.NewLightsFoundNotification;
import com.philips.lighting.hue.customcontrols.notifications.migration.MigrateBridgeNotification;

import java.util.HashMap;
import java.util.Map;

public final class NotificationRegistry {

    /**
     * Singleton slot; it is null until the first getInstance and again after reset.
     */
    private static NotificationRegistry instance = null;

    /**
     * The context is used only on the first call after startup or reset; later calls return the
     * existing registry and ignore their argument.
     */
    public static NotificationRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationRegistry(context);
        }
        return instance;
    }

    /**
     * Empties the builder map and drops the context and activity references before releasing the
     * instance. Code still holding the old registry then gets the fallback builder for every type.
     * Calling this with no instance does nothing.
     */
    public static void reset() {
        if (instance != null) {
            instance.notifications.clear();
            instance.context = null;
            instance.activity = null;
            instance = null;
        }
    }

    private Context context;
    private HueContentActivity activity;
    private NotificationBuilder fallback;
    private Map<NotificationType, NotificationBuilder> notifications;

    private NotificationRegistry(Context context) {
        // Builders hold the application context, not the passed one, so only the activity field
        // and the builders given it refer to an activity.
        this.context = context.getApplicationContext();

        // Any other kind of Context, such as the application itself, leaves activity null for the
        // builders below.
        if (context instanceof HueContentActivity) {
            this.activity = (HueContentActivity) context;
        }

        // Used for a null type and for any type not in the map; it yields the base placeholder
        // texts.
        this.fallback = new NotificationBuilder(this.context);
        this.notifications = new HashMap<NotificationType, NotificationBuilder>();

        this.notifications.put(NotificationType.BATTERY_LOW, new BatteryLowMessage(this.context));

        this.notifications.put(NotificationType.SBM_DISCONNECTED, new RevertLocalConnectionBuilder(this.context));
        this.notifications.put(NotificationType.SBM_LOGGED_OUT, new LoggedOutNotificationBuilder(this.context));
        this.notifications.put(NotificationType.SBM_TOKEN_REVOKED, new TokenRevokedMessage(this.context));
        this.notifications.put(NotificationType.SBM_BRIDGE_RESET, new BridgeResetMessage(this.context, this.activity));

        // The same builder class serves both firmware types, told apart only by the boolean
        // passed; each entry is a separate instance.
        this.notifications.put(NotificationType.SBM_NEW_FIRMWARE, new SoftwareUpdateNotification(this.context, false));
        this.notifications.put(NotificationType.SBM_SIDELOAD_NEEDED, new SoftwareUpdateNotification(this.context, true));
        this.notifications.put(NotificationType.PORTAL_INFO, new PlaceholderNotification(this.context));
        this.notifications.put(NotificationType.SBM_HOTFIX, new HotfixNotificationBuilder(this.context));
        this.notifications.put(NotificationType.SBM_SHARE_SCENES_PROMOTION, new ShareScenesMessage(this.context));
        this.notifications.put(NotificationType.SBM_SCENE_SHARING_APP_UPDATE, new SceneSharingNotification(this.context));
        this.notifications.put(NotificationType.SBM_ACCOUNT_WITHOUT_BRIDGE, new AccountWithoutBridgeNotification(this.context));
        this.notifications.put(NotificationType.SBM_BRIDGE_OFFLINE, new BridgeOfflineMessage(this.context));
        this.notifications.put(NotificationType.SBM_SET_TIMEZONE, new SetTimezoneMessage(this.context, this.activity));
        this.notifications.put(NotificationType.SBM_MIGRATE_SCHEDULES, new MigrateSchedulesMessage(this.context));
        this.notifications.put(NotificationType.BYO_OPEN_LIGHTS_SPLASH, new ConnectLightsNotification(this.context));
        this.notifications.put(NotificationType.BYO_NO_LIGHTS_FOUND, new LampSearchNotification(this.context));
        this.notifications.put(NotificationType.SBM_NEW_LIGHTS_FOUND, new NewLightsFoundNotification(this.context));
        this.notifications.put(NotificationType.SBM_BR2BR_MIGRATION, new MigrateBridgeNotification(this.context, this.activity));
        this.notifications.put(NotificationType.NEW_APP_AVAILABLE, new AppUpdateNotificationBuilder(this.context, this.activity));
    }

    /**
     * Returns the fallback when type is null or has no entry, so callers never get null. For
     * example, BATTERY_LOW yields its BatteryLowMessage builder, while an unmapped type yields the
     * shared base builder.
     */
    public final NotificationBuilder getNotification(NotificationType type) {
        NotificationBuilder builder = null;
        if (type != null) {
            builder = this.notifications.get(type);
        }
        return builder == null ? this.fallback : builder;
    }
}
