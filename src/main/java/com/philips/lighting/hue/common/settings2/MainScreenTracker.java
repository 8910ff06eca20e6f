package com.philips.lighting.hue.common.settings2;

import android.content.Context;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.DashboardFragment;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.SceneCreationFragment;
import com.philips.lighting.hue.prefs.AppSettings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MainScreenTracker {
    /**
     * screens holds the names that may be saved; screenNames maps fragment class names onto them.
     */
    private static final Set<String> screens = new HashSet<String>();
    private static final Map<String, String> screenNames = new HashMap<String, String>();
    
    private static MainScreenTracker instance;
    
    static {
        screens.add("Scenes");
        screens.add("Lights");
        
        screenNames.put(ViewUtils.getClassName(DashboardFragment.class), "Scenes");
        screenNames.put(ViewUtils.getClassName(SceneCreationFragment.class), "Lights");
        
        // Created eagerly in the static block, so getInstance never returns null.
        instance = new MainScreenTracker();
    }
    
    /**
     * Gets the single instance of MainScreenTracker.
     * 
     * @return single instance of MainScreenTracker
     */
    public static MainScreenTracker getInstance() {
        return instance;
    }
    
    /**
     * Save last active main screen, if the fragment is a known main screen with the drawer enabled.
     * Saving to the "lastActiveMainScreen" in the shared preferences through appSettings
     * 
     * @param fragment
     *            the fragment whose name is to be saved
     * @param context
     *            the context
     */
    public static void saveLastActiveMainScreen(HueBaseFragment fragment, Context context) {
        // A null or unmapped fragment gives a null name; screens.contains(null) is false, so
        // isDrawerEnabled is never called on a null fragment.
        String screenName = (fragment != null ? screenNames.get(ViewUtils.getFragmentName(fragment)) : null);
        if (screens.contains(screenName) && fragment.isDrawerEnabled()) {
             // This AppSettings is the one imported from the prefs package, reached through its
             // instance.
             AppSettings.getInstance(context).preferences.putString("lastActiveMainScreen", screenName);
        }
    }
    
    /**
     * Gets the last active main screen.
     * 
     * @param context
     *            to be used to access the store and return the key value
     * @return the last active main screen
     */
    public static String getLastActiveMainScreen(Context context) {
        // Returns "" when no main screen has been saved yet.
        return  AppSettings.getInstance(context).preferences.getString("lastActiveMainScreen");
    }
}
