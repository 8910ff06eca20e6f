package com.philips.lighting.hue.common.settings2;

import android.content.Context;

/**
 * This singleton class provides the interface to the stored preferences. <br>
 * The preferences are stored against the key passed whereas the name of the shared preferences is {@link AppSettingsProvider#getPreferencesName()}
 */
public final class AppSettings {
    /**
     * Set by the first getInstance call; the static methods below throw NullPointerException if
     * called before it.
     */
    public static PreferencesStore store;
    
    private static AppSettings instance;
    
    /**
     * Instantiates a new AppSettings with the given context.
     * Context not used to store to sp, rather just to request for the PreferencesStore instance
     * 
     * @param context
     */
    private AppSettings(Context context) {
        AppSettings.store = PreferencesStore.getInstance(context);
    }
    
    /**
     * Only the first context matters; later calls return the existing instance.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        
        return instance;
    }
    
    /**
     * Stores the String bridge IP Address, which was last connected
     */
    public static boolean setLastLocalBridgeIp(String value) {
        // Global key, not tied to a network; BridgeConnectionHelper falls back to it when the
        // current SSID has no IP stored.
        return store.putString("LastLocalConnectedBridgeIp", value);
    }
    
    /**
     * Stores the String bridge ID, which was last connected
     */
    public static boolean setLastLocalBridgeIdentifier(String value) {
    	// Global identifier, kept apart from the per-SSID identifier written by
    	// setLastLocalConnection.
    	return store.putString("LastLocalConnectedBridgeIdentifier", value);
    }
    
    /**
     * Stores the String bridge ID, which was last connected in conjunction to an SSID
     */
    public static boolean setLastLocalConnection(String identifier, String ssid) {
        // Store the date
        return store.putLong(ssid + "/LastLocalConnectedBridgeDate", Long.valueOf(System.currentTimeMillis()))
                    // Store the identifier    
                    && store.putString(ssid + "/LastLocalConnectedBridgeIdentifier", identifier);
    }
    
    /**
     * Gets latest connected bridge ID
     * 
     * @return the String bridge ID
     */
    public static String getLastLocalBridgeIdentifier() {
        return store.getString("LastLocalConnectedBridgeIdentifier");
    }
    
    /**
     * Stores the String portal bridge ID, which was last connected, together with the date
     */
    public static boolean setLastPortalConnection(String portalId) {
        // The date is written first; if its commit fails, && skips the id write, so a stored date
        // can lack a matching id.
        return store.putLong("LastPortalConnectedBridgeDate", Long.valueOf(System.currentTimeMillis()))
                   // Store the identifer    
                   && store.putString("LastPortalConnectedBridgePortalId", portalId);
    }
    
    /**
     * Checks, whether application was ever connected to a bridge or not
     * 
     * @return Returns true, if application was connected to a bridge, otherwise false
     */
    public static boolean wasEverConnected() {
        return store.getBoolean("EverConnected", false);
    }
    
    /**
     * Stores the information, that application was connected to a bridge so far.
     */
    public static boolean setEverConnected() {
        return store.putBoolean("EverConnected", true);
    }
    
    /**
     * Gets the geofence notification flag
     * 
     * @return the stored flag, false by default
     */
    public static boolean isGeofenceNotificationEnabled() {
        return store.getBoolean("GeofenceNotification", false);
    }
    
    /**
     * Marks a database created from scratch rather than upgraded.
     */
    public static boolean setFreshInstall(boolean freshInstall) {
        return store.putBoolean("FreshInstall", freshInstall);
    }
    
    /**
     * Stores the postponed due-on date
     */
    public static boolean setPostponedDateDueOn(Long dateDueOn) {
        // A null dateDueOn throws NullPointerException when putLong unboxes it.
        return store.putLong("PostponedDateDueOn", dateDueOn);
    }
    
    /**
     * Gets the information whether the user has already a default scenes for a specific bridge
     * (migrating the settings from previous flag to bridgeId flag)
     * 
     * @return Returns true, if a default scenes has been generated, otherwise false
     */
    public static boolean isDefaultScenesGenerated(String bridgeId) {
        // Migrating the transition from previous global data structure
        if (store.getBoolean("DefaultScenesGenerated", false)) {
            // The global flag is cleared before the per-bridge flag is set, so only the first
            // bridge queried after the change inherits the old true value.
            store.putBoolean("DefaultScenesGenerated", false);
            setDefaultScenesGenerated(true, bridgeId);
        }
        
        // The key is the prefix followed directly by the id, e.g. bridge "X1" gives
        // "DefaultScenesGeneratedX1".
        return store.getBoolean("DefaultScenesGenerated" + bridgeId, false);
    }
    
    /**
     * Stores the information whether a default scene has already been generated for a bridge
     */
    public static boolean setDefaultScenesGenerated(boolean defaultScenesGenerated, String bridgeId) {
        return store.putBoolean("DefaultScenesGenerated" + bridgeId, defaultScenesGenerated);
    }
    
    /**
     * Stores the information whether the user has already agreed to share the scenes or not for a bridge
     * 
     * @param sharedScenes
     *            true, if the user wants to share the scenes, otherwise false.
     */
    public static boolean setUserAcceptedSceneSharing(boolean sharedScenes, String bridgeId) {
        // Here the id comes first, e.g. bridge "X1" gives "X1UserAcceptedSceneSharing".
        return store.putBoolean(bridgeId + "UserAcceptedSceneSharing", sharedScenes);
    }
    
    /**
     * Gets the information whether the user has already agreed to share his scenes or not for a bridge (migrating the global preference
     * to the per-bridge one)
     * 
     * @return Returns true, if the user agreed to share the scenes, otherwise false.
     */
    public static boolean isUserAcceptedSceneSharing(String bridgeId) {
        // Migrating the preference from the global key to the bridge key
        if (store.contains("UserAcceptedSceneSharing")) {
            // Copies the global value to this bridge, then deletes the global key, so only the
            // first bridge queried inherits it.
            setUserAcceptedSceneSharing(store.getBoolean("UserAcceptedSceneSharing", false), bridgeId);
            store.remove("UserAcceptedSceneSharing");
        }
        
        return store.getBoolean(bridgeId + "UserAcceptedSceneSharing", false);
    }
    
    /**
     * Stores the unencrypted portal SDK Token
     */
    public static boolean setUnencryptedPortalSdkToken(String encryptedPortalSdkToken) {
        return store.putString("UnencryptedPortalSDKToken", encryptedPortalSdkToken);
    }
    
    /**
     * Stores the decrypted portal SDK Token
     */
    public static boolean setDecryptedPortalSdkToken(String decryptedPortalSdkToken) {
        return store.putString("DecryptedPortalSDKToken", decryptedPortalSdkToken);
    }
    
    /**
     * Checks wheter default scene positions have already been set for a bridge or not
     * 
     * @return Returns true, if default scene positions have already been set, otherwise false
     */
    public static boolean isDefaultScenePositionsSet(String bridgeId) {
        // Migrating the transition from previous global data structure
        if (store.getBoolean("DefaultScenePositionsSet", false)) {
            // Same one-time migration as for default scenes: only the first bridge queried
            // receives the old global true.
            store.putBoolean("DefaultScenePositionsSet", false);
            setDefaultScenePositionsSet(true, bridgeId);
        }
        return store.getBoolean("DefaultScenePositionsSet" + bridgeId, false);
    }
    
    /**
     * stores whether default scene positions have already been set for a bridge or not
     */
    public static boolean setDefaultScenePositionsSet(boolean scenePositionsSet, String bridgeId) {
        return store.putBoolean("DefaultScenePositionsSet" + bridgeId, scenePositionsSet);
    }
    
    /**
     * Stores the migration step (0 to 2) for a bridge. Other values are not stored and return false.
     */
    public static boolean wasMigrationForBridge(String bridgeId, int addMigration) {
        // CHECKSTYLE.OFF: MagicNumber |
        switch (addMigration) {
        // Only steps 0, 1 and 2 are written; any other value leaves the stored step untouched and
        // returns false.
        case 0:
        case 1:
        case 2:
            return store.putInt("wasMigrationForBridgeIdentifier_" + bridgeId, addMigration);
        }
        // CHECKSTYLE.ON: MagicNumber |
        
        return false;
    }
    
    /**
     * Returns the stored migration step for a bridge.
     * 
     * @return the migration step, 0 if none was stored
     */
    public static int getMigrationForBridge(String bridgeId) {
        // A bridge with nothing stored reads as step 0, the same as a stored step 0.
        return store.getInt("wasMigrationForBridgeIdentifier_" + bridgeId);
    }
    
    /**
     * Gets the portal link URL
     * 
     * @return the portal login uri
     */
    public static String getPortalLoginUri() {
        return store.getString("PortalLoginUri");
    }
    
    /**
     * The commit result is discarded here and in setNeedCheckSchedules.
     */
    public static void setLocationNetworkProviderDisabled(boolean disabled) {
        store.putBoolean("LocationNetworkProviderDisabled", disabled);
    }
    
    public static void setNeedCheckSchedules(boolean need) {
        store.putBoolean("needCheckSchedules", need);
    }
    
    /**
     * Writes the given flag and returns whether the commit succeeded, not a stored value.
     */
    public static boolean isDbStructureMigrationNeeded(boolean needed) {
        return store.putBoolean("dbStructureMigrationNeeded", needed);
    }
    
    public static boolean isBridgeDataMigrationDone(String bridgeId) {
        // Always writes true for this bridge and returns the commit result.
        return store.putBoolean("bridgeDataMigrationDone" + bridgeId, true);
    }
    
    /**
     * Stores bridge user name (stored by specific bridge id)
     *
     * @param bridgeId bridge identifier
     * @param bridgeUsername bridge username
     * @return true if preference value is successfully stored
     */
    public static boolean setBridgeUsername(String bridgeId, String bridgeUsername) {
        return store.putString("BRIDGE_USERNAME-" + bridgeId, bridgeUsername);
    }
    
    /**
     * Gets bridge user name (stored by specific bridge id)
     *
     * @param bridgeId bridge identifier
     * @return bridge username, null if none is stored
     */
    public static String getBridgeUsername(String bridgeId) {
        String result = store.getString("BRIDGE_USERNAME-" + bridgeId);
        // An empty stored username is reported as null, the same as no entry.
        return result.isEmpty() ? null : result;
    }

    /**
     * This method is used to determine if the user has got notified about the new app or not
     * @return true if the user has been notified and false if there is a chance this hasn't been done yet
     */
    public static boolean wasNewAppNotificationShown() {
        return store.getBoolean("WAS_NEW_APP_NOTIFICATION_SHOWN", false);
    }
}
