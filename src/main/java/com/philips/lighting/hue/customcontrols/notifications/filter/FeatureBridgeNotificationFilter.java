/*
 * Decides which feature-level notification types are accepted and adds one extra condition on top
 * of the base class's matching. A single instance is created on first request and keeps the
 * application context, which matches later uses to read app settings. setUp loads the inherited
 * ids collection with the accepted types. matches combines the base result with an intro check
 * that applies to the bridge-connected type only.
 */
package com.philips.lighting.hue.customcontrols.notifications.filter;

import android.content.Context;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.filter.BridgeIdFilter;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.prefs.AppSettings;

import java.util.Collections;

public final class FeatureBridgeNotificationFilter extends BridgeIdFilter {

    /**
     * Application context.
     */
    private final Context appContext;

    /**
     * Singleton instance.
     */
    private static BridgeIdFilter instance;

    /**
     * Static constructor.
     *
     * @param context the context.
     * @return The singleton instance.
     */
    public static BridgeIdFilter getInstance(Context context) {
        if (instance == null) {
            // Stores the application context rather than the caller's context, so the long-lived
            // singleton keeps the application-wide one. Because the instance already exists after
            // the first call, the context argument of any later call is ignored.
            instance = new FeatureBridgeNotificationFilter(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Private constructor.
     *
     * @param context the application context.
     */
    private FeatureBridgeNotificationFilter(Context context) {
        super();
        // Kept only for the settings lookup in matches.
        this.appContext = context;
    }

    /**
     * Populates the IDs list.
     */
    @Override
    protected final void setUp() {
        // Each status listed here is judged by the base class's check, and FB_BRIDGE_CONNECTED is
        // the only one that matches treats further.
        Collections.addAll(ids,
                NotificationType.FB_BRIDGE_CONNECTED,
                NotificationType.FB_INCORRECT_BRIDGE_NAME,
                NotificationType.FB_LOCAL_ONLY,
                NotificationType.FB_MAX_SCENES,
                NotificationType.FB_MAX_SCHEDULES,
                NotificationType.FB_NEW_SOFTWARE_REQUIRED,
                NotificationType.FB_FIRMWARE_SOFTWARE_UPDATED,
                NotificationType.FB_NO_BRIDGE_FOUND,
                NotificationType.FB_NO_CAMERA,
                NotificationType.FB_NO_CAMERA_ACCESS,
                NotificationType.FB_NO_IMAGES_IN_LIBRARY,
                NotificationType.FB_NO_INTERNET,
                NotificationType.FB_NO_LAMPS,
                NotificationType.FB_NO_LIGHT_RECIPE_SELECTED,
                NotificationType.FB_UNSUPPORTED_LIGHT_SELECTED,
                NotificationType.FB_CANNOT_USE_SCENE,
                NotificationType.FB_SCENE_WAS_DELETED,
                NotificationType.FB_NO_SCENE_SELECTED,
                NotificationType.FB_NO_LIGHTS_SELECTED,
                NotificationType.FB_CANNOT_USE_LIGHT_RECIPE,
                NotificationType.FB_CANNOT_USE_LAMPS_IN_LIGHT_RECIPE,
                NotificationType.FB_NO_LOCATION,
                NotificationType.FB_NO_CAMERA_PERMISSION,
                NotificationType.FB_NO_STORAGE_PERMISSION,
                NotificationType.FB_GEOFENCE_CREATION_FAILED,
                NotificationType.FB_GEOFENCE_REMOVING_FAILED,
                NotificationType.FB_SETUP_GEOFENCE_BEFORE_ENABLING,
                NotificationType.FB_SCENE_SHARING_ENABLED,
                NotificationType.FB_SCENE_SHARING_DISABLED,
                NotificationType.FB_SETTINGS_SAVED,
                NotificationType.FB_UNREACHABLE,
                NotificationType.FB_NOT_ACCESSIBLE_WITHOUT_LIGHTS,
                NotificationType.FB_LOGIN_REQUIRED,
                NotificationType.FB_NOT_AVAILABLE,
                NotificationType.FB_NOT_CONNECTED,
                NotificationType.FB_INVALID_NAME_32CHARACTERS,
                NotificationType.FB_INVALID_NAME_EMPTY,
                NotificationType.FB_NO_UPDATE_AVAILABLE,
                NotificationType.FB_THERE_NO_LIGHTS_TO_SUPPORT_LIGHT_RECIPE,
                NotificationType.FB_INVALID_IP,
                NotificationType.FB_INVALID_NETMASK,
                NotificationType.FB_UNKNOWN_ACTIONS,
                NotificationType.FB_INVALID_GATEWAY,
                NotificationType.FB_SET_TIMEZONE_FIRST,
                NotificationType.FB_SCHEDULE_FROM_OTHER_APP,
                NotificationType.FB_SCENE_HAS_NO_LIGHTS,
                NotificationType.FB_FADE_CHANGE_DISALLOWED,
                NotificationType.FB_ADD_SERIAL_NUMBER,
                NotificationType.FB_UNABLE_OPEN_URL_IN_BROWSER,
                NotificationType.FB_CANNOT_DELETE_DEVICE_WHILE_SEARCHING,
                NotificationType.FB_CANNOT_DELETE_LIGHT_WHILE_SEARCHING,
                NotificationType.FB_SENSOR_UNREACHABLE,
                NotificationType.FB_BR2BR_MIGRATION_APPLICABLE,
                NotificationType.FB_BR2BR_MIGRATION_ACTIVE
        );
    }

    /**
     * Returns the base class's result for every status except FB_BRIDGE_CONNECTED, which also
     * requires that the app intro is not needed.
     */
    @Override
    public final boolean matches(ObjectMetadata object) {
        boolean matches = super.matches(object);

        // Example: with status FB_BRIDGE_CONNECTED, a base match of true and isIntroNeeded
        // returning true, the result becomes false. If the base match is already false, the result
        // stays false and the short-circuit skips the settings lookup.
        if (object.status == NotificationType.FB_BRIDGE_CONNECTED) {
            matches = matches && !AppSettings.getInstance(appContext).isIntroNeeded();
        }
        return matches;
    }
}
