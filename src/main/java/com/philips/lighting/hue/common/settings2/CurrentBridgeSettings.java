package com.philips.lighting.hue.common.settings2;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

/**
 * This class is used for use cases, for which the current bridge settings are required.
 */
public final class CurrentBridgeSettings {
    
    /**
     * Sets the information whether the user has already agreed to share the scenes or not for a bridge
     * 
     * @param sharedScenes
     *            true, if the user wants to share the scenes, otherwise false.
     */
    public static void setUserAcceptedSceneSharing(Context context, boolean sharedScenes) {
        // The gateway value of the active bridge serves as the per-bridge key; an empty value
        // stores nothing.
        String username = getCurrentBridgeUsername();
        if (!username.isEmpty()) {
            AppSettings.getInstance(context).setUserAcceptedSceneSharing(sharedScenes, username);
        }
    }
    
    /**
     * Returns the information whether the user has already agreed to share his scenes or not for a bridge
     * 
     * @return Returns true, if the user agreed to share the scenes, otherwise false.
     */
    public static boolean isUserAcceptedSceneSharing(Context context) {
        String username = getCurrentBridgeUsername();
        // The value is passed on without the empty check the setter applies.
        return AppSettings.getInstance(context).isUserAcceptedSceneSharing(username);
    }
    
    public static String getCurrentBridgeUsername() {
        // Reads the gateway field of the active bridge's configuration; both methods above use it
        // as the bridge key.
        return LightCacheManager.getInstance().getActiveBridge().configuration.gateway;
    }
}
