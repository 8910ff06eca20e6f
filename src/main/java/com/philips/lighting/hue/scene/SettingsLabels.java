package com.philips.lighting.hue.scene;

import android.content.res.Resources;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.scene.settings.ZoneSize;

import java.util.HashMap;
import java.util.Map;

/**
 * The localized labels of the values in the Settings, obtained from resources using translation keys.
 */
public final class SettingsLabels {
    /**
     * Maps each settings item to the string resource id of its label. An item without an entry
     * gets the fixed text "NOT_LOCALIZED" instead of a resource lookup.
     */
    private static final Map<SettingsItem, Integer> ITEM_LABELS;
    private static final Map<ZoneSize, Integer> ZONE_SIZE_LABELS;

    static {
        ITEM_LABELS = new HashMap<SettingsItem, Integer>();
        ITEM_LABELS.put(SettingsItem.MY_BRIDGE, R.string.TXT_Settings_MyBridge);
        ITEM_LABELS.put(SettingsItem.MY_APP, R.string.TXT_Settings_MyApp);
        ITEM_LABELS.put(SettingsItem.MY_LIGHTS, R.string.TXT_Settings_MyLights);
        ITEM_LABELS.put(SettingsItem.MY_DEVICES, R.string.TXT_Settings_MyDevices);
        ITEM_LABELS.put(SettingsItem.FIND_NEW_BRIDGE, R.string.TXT_Settings_FindBridge);
        ITEM_LABELS.put(SettingsItem.SHAKE, R.string.TXT_Settings_MyApp_Shake);
        ITEM_LABELS.put(SettingsItem.GEOFENCE_ZONE, R.string.TXT_Settings_MyApp_GeofenceZone);
        ITEM_LABELS.put(SettingsItem.GEOFENCE_NOTIFICATION, R.string.TXT_Settings_MyApp_GeofenceNotification);
        ITEM_LABELS.put(SettingsItem.NETWORK_SETTINGS, R.string.TXT_Settings_MyBridge_Network);
        ITEM_LABELS.put(SettingsItem.ABOUT, R.string.TXT_Settings_About);
        // SCENE_SHARING takes its label from the sidebar share-scenes caption, not from a Settings
        // string.
        ITEM_LABELS.put(SettingsItem.SCENE_SHARING, R.string.TXT_SideBar_Message_ShareScenes_Caption);
        ITEM_LABELS.put(SettingsItem.BRIDGE_NAME, R.string.TXT_Settings_MyBridge_Name);
        ITEM_LABELS.put(SettingsItem.CLEAN_UP, R.string.TXT_Settings_MyBridge_CleanUp);
        ITEM_LABELS.put(SettingsItem.CHECK_FOR_UPDATES, R.string.TXT_Settings_MyBridge_CheckForUpdate);
        ITEM_LABELS.put(SettingsItem.TIMEZONE, R.string.TXT_Settings_MyBridge_Timezone_Caption);
        ITEM_LABELS.put(SettingsItem.INTRO, R.string.TXT_Settings_Intro);
        ITEM_LABELS.put(SettingsItem.CHANNEL_CHANGE, R.string.TXT_Settings_MyBridge_ChannelChange);
        ITEM_LABELS.put(SettingsItem.MIGRATE_BRIDGE, R.string.TXT_Settings_MigrateBridge);
        
        // Sized to the number of zone sizes. All four are mapped below, so every ZoneSize has a
        // label.
        ZONE_SIZE_LABELS = new HashMap<ZoneSize, Integer>(ZoneSize.values().length);
        ZONE_SIZE_LABELS.put(ZoneSize.SMALL, R.string.TXT_Settings_MyApp_GeofenceZoneDetailSmall);
        ZONE_SIZE_LABELS.put(ZoneSize.MEDIUM, R.string.TXT_Settings_MyApp_GeofenceZoneDetailMedium);
        ZONE_SIZE_LABELS.put(ZoneSize.LARGE, R.string.TXT_Settings_MyApp_GeofenceZoneDetailLarge);
        ZONE_SIZE_LABELS.put(ZoneSize.MAXIMUM, R.string.TXT_Settings_MyApp_GeofenceZoneDetailMax);
    }

    /**
     * Gets the label for the setting item with the specified type.
     * @param item The setting item type.
     * @param res The resources providing the localized labels used in the app.
     * @return The label for the specified setting item type.
     */
    public static String getLabel(SettingsItem item, Resources res) {
        // An unmapped or null item returns "NOT_LOCALIZED" rather than throwing. Resources are
        // only read when a mapping exists.
        return ITEM_LABELS.containsKey(item) ? res.getString(ITEM_LABELS.get(item)) : "NOT_LOCALIZED";
    }

    /**
     * Gets the label for the zone size with the specified type.
     * @param size The zone size.
     * @param res The resources providing the localized labels used in the app.
     * @return The label for the specified zone size.
     */
    public static String getZoneSizeLabel(ZoneSize size, Resources res) {
        // Uses the same "NOT_LOCALIZED" fallback as getLabel for an unmapped or null size.
        return ZONE_SIZE_LABELS.containsKey(size) ? res.getString(ZONE_SIZE_LABELS.get(size)) : "NOT_LOCALIZED";
    }
}
