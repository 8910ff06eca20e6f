/*
 * Holds static class-keyed tables that decide how fragments behave in navigation: which are
 * stacked, tab, root or navigable, and which drawer section each maps to. The tables are filled
 * once in the static initializer; only the stacked set can change later, through
 * registerStackedFragment and unregisterStackedFragment. The query methods answer false for null,
 * and showsOpenLights, refreshScenes and isNavigableFragment look through a settings holder to the
 * fragment it currently shows. It also supplies the tags other navigation code uses to find
 * fragments, a global navigation-enabled flag and the choice of start fragment.
 */
package com.philips.lighting.hue.navigation;

import android.content.Context;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.BeyondFragment;
import com.philips.lighting.hue.fragments.DashboardFragment;
import com.philips.lighting.hue.fragments.GalleryFragment;
import com.philips.lighting.hue.fragments.GeofencingFragment;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.IntroFragment;
import com.philips.lighting.hue.fragments.LoginFragment;
import com.philips.lighting.hue.fragments.MigrationFragment;
import com.philips.lighting.hue.fragments.SceneCreationFragment;
import com.philips.lighting.hue.fragments.SceneRecipeFragment;
import com.philips.lighting.hue.fragments.SplashFragment;
import com.philips.lighting.hue.fragments.TimersAndAlarmsFragment;
import com.philips.lighting.hue.fragments.events.BridgeEventFragment;
import com.philips.lighting.hue.fragments.devices.DevicesFragment;
import com.philips.lighting.hue.fragments.geofence.GeofenceFragment;
import com.philips.lighting.hue.fragments.settings.AboutFragment;
import com.philips.lighting.hue.fragments.settings.FindBridgeFragment;
import com.philips.lighting.hue.fragments.settings.FoundBridgesFragment;
import com.philips.lighting.hue.fragments.settings.MyAppFragment;
import com.philips.lighting.hue.fragments.settings.SettingsHolderFragment;
import com.philips.lighting.hue.fragments.settings.SettingsMainFragment;
import com.philips.lighting.hue.prefs.AppSettings;
import com.philips.lighting.hue.views.navigation.NavigationSection;
import com.philips.lighting.hue.views.settings.enums.OpenSettingsMode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The NavigationRules class is used to determine navigational behavior within the Philips hue application.
 *
 */
public final class NavigationRules
{
	/**
	 * Membership is by exact runtime class, so a subclass of a listed fragment is not a member of
	 * any of these sets.
	 */
	private final static Set stackedFragments = new HashSet();
	private final static Set rootFragments = new HashSet();
	private final static Set navigableFragments = new HashSet();
	private final static Set tabFragments = new HashSet();
	/**
	 * Maps fragment classes to drawer sections; any class missing here resolves to Settings in
	 * getNavigationItem.
	 */
	private final static Map navigationItems = new HashMap();
	
	/**
	 * Global switch, true by default; this class only stores and returns it.
	 */
	private static boolean navigationEnabled = true;

	static
	{
		// SceneCreationFragment and BeyondFragment are in both the tab and stacked sets, so both
		// checks can be true for one fragment.
		tabFragments.add(SceneCreationFragment.class);
		tabFragments.add(BeyondFragment.class);

		stackedFragments.add(DashboardFragment.class);
		stackedFragments.add(SceneCreationFragment.class);
		stackedFragments.add(SceneRecipeFragment.class);
		stackedFragments.add(GalleryFragment.class);
		stackedFragments.add(BeyondFragment.class);

		rootFragments.add(SplashFragment.class);
		rootFragments.add(IntroFragment.class);
		rootFragments.add(MigrationFragment.class);

		navigableFragments.add(SceneCreationFragment.class);
		navigableFragments.add(SplashFragment.class);
		navigableFragments.add(IntroFragment.class);
		navigableFragments.add(DashboardFragment.class);
		navigableFragments.add(LoginFragment.class);
		navigableFragments.add(SettingsMainFragment.class);
		navigableFragments.add(FindBridgeFragment.class);
		navigableFragments.add(FoundBridgesFragment.class);
		navigableFragments.add(MyAppFragment.class);
		// Two different classes named GeofencingFragment are navigable: the settings one here by
		// full name and the imported one below.
		navigableFragments.add(com.philips.lighting.hue.fragments.settings.GeofencingFragment.class);
		navigableFragments.add(AboutFragment.class);
		navigableFragments.add(TimersAndAlarmsFragment.class);
		navigableFragments.add(BridgeEventFragment.class);
		navigableFragments.add(GeofencingFragment.class);
		navigableFragments.add(GeofenceFragment.class);
		navigableFragments.add(DevicesFragment.class);
		navigableFragments.add(BeyondFragment.class);

		navigationItems.put(LoginFragment.class,           NavigationSection.Login);
		navigationItems.put(DashboardFragment.class,       NavigationSection.Scenes);
		navigationItems.put(TimersAndAlarmsFragment.class, NavigationSection.TimersAndAlarms);
		// This key is the imported GeofencingFragment, not the one from the settings package.
		navigationItems.put(GeofencingFragment.class,      NavigationSection.Geofence);
		navigationItems.put(SettingsMainFragment.class,    NavigationSection.Settings);
}

	public static String getScenesTag()
	{
		return ViewUtils.getClassName(DashboardFragment.class);
	}
	
	/**
	 * FragmentNavigator looks this tag up in the activity's manager to find the fragment whose
	 * child manager holds the tablet panes.
	 */
	public static String getLightsSettingsTag()
	{
		return ViewUtils.getClassName(SettingsHolderFragment.class);
	}
	
	public static String getSettingsTag()
	{
		return ViewUtils.getClassName(SettingsMainFragment.class);
	}

    /**
     * Creates the start/root fragment.
     */
    public static HueBaseFragment createStartFragment(Context context) {
    	
    	// Shows the intro when the app settings say it is still needed, otherwise the splash
    	// screen.
    	return AppSettings.getInstance(context).isIntroNeeded() ? IntroFragment.onChanged(true) : SplashFragment.newInstance(); 		
    }
	
    public static void setNavigationEnabled(boolean isEnabled) {
    	navigationEnabled = isEnabled;
    }
    
    public static boolean isNavigationEnabled() {
    	return navigationEnabled;
    }

	/**
	 * Determines if the supplied fragment is a stacked fragment.
	 *
	 * @param fragment The fragment to check.
	 *
	 * @return True if the supplied fragment is stacked, returns false otherwise.
	 */
	public static boolean isStackedFragment(HueBaseFragment fragment)
	{
		if (fragment == null)
		{
			return false;
		}

		return stackedFragments.contains(fragment.getClass());
	}

    public static boolean isTabFragment(HueBaseFragment fragment)
    {
        if (fragment == null)
        {
            return false;
        }

        return tabFragments.contains(fragment.getClass());
    }

	public static boolean isRootFragment(HueBaseFragment fragment)
	{
		if (fragment == null)
		{
			return false;
		}

		return rootFragments.contains(fragment.getClass());
	}

	/**
	 * Determines if the fragment represents the Lights page.
	 *
	 * @param fragment The fragment to check.
	 *
	 * @return True if the supplied fragment represents the Lights page, returns false otherwise.
	 */
	public static boolean showsOpenLights(HueBaseFragment fragment)
	{
		if (fragment == null)
		{
			return false;
		}

		// A devices page counts directly.
		boolean showsOpenLights = fragment instanceof DevicesFragment;

		if (!showsOpenLights && fragment instanceof SettingsHolderFragment) {
			SettingsHolderFragment settingsHolder = (SettingsHolderFragment) fragment;
			// Recursion into the holder's current fragment ends at null, which returns false.
			// Example: a holder opened in another mode but showing a DevicesFragment returns true
			// through that child.
			showsOpenLights = (settingsHolder.getOpenMode() == OpenSettingsMode.OPEN_LIGHTS) || showsOpenLights(settingsHolder.getCurrentFragment());
		}

		if (!showsOpenLights && fragment instanceof SettingsMainFragment) {
			// A main settings page counts only when it was opened in OPEN_LIGHTS mode.
			showsOpenLights = (((SettingsMainFragment)fragment).getOpenMode() == OpenSettingsMode.OPEN_LIGHTS);
		}

		return showsOpenLights;
	}

	public static void refreshScenes(HueBaseFragment fragment) {
		if (fragment == null) {
			return;
		}

		// Walks down nested settings holders until it meets a devices page, which is reset, or
		// anything else, null included, which ends the walk. Example: a holder showing a holder
		// showing a DevicesFragment resets that inner page; a holder showing DashboardFragment
		// does nothing.
		HueBaseFragment current = fragment;

		do {
			if (current instanceof DevicesFragment) {
				((DevicesFragment)current).resetSettings();
				break;
			} else if (current instanceof SettingsHolderFragment) {
				current = ((SettingsHolderFragment) current).getCurrentFragment();
				continue;
			}

			break;
		} while (true);
	}


	/**
	 * Determines if the fragment represents the Scenes page.
	 *
	 * @param fragment The fragment to check.
	 *
	 * @return True if the supplied fragment represents the Scenes page, returns false otherwise.
	 */
	public static boolean isScenesFragment(HueBaseFragment fragment)
	{
		if (fragment == null)
		{
			return false;
		}

		// Uses instanceof, unlike the set lookups, so subclasses of DashboardFragment also count.
		return fragment instanceof DashboardFragment;
	}

	/**
	 * Registers a new stacked fragment class.
	 *
	 * @param fragmentClass The class of the fragment to register.
	 */
	public static void registerStackedFragment(Class fragmentClass)
	{
		// Null is ignored, and adding a class already in the set leaves it unchanged.
		if (fragmentClass != null)
		{
			stackedFragments.add(fragmentClass);
		}
	}

	/**
	 * Unregisters a stacked fragment class.
	 *
	 * @param fragmentClass The class to unregister.
	 *
	 * @return True if the removal was successful, returns false otherwise.
	 */
	public static boolean unregisterStackedFragment(Class fragmentClass)
	{
		if (fragmentClass == null)
		{
			return false;
		}

		// False when the class is not currently in the set, for example a built-in class already
		// removed.
		return stackedFragments.remove(fragmentClass);
	}

    public static boolean isNavigableFragment(HueBaseFragment fragment) {
    	
    	if (fragment == null) {
    		return false;
    	}
    	
    	boolean navigable = navigableFragments.contains(fragment.getClass());
    	
    	// A holder that is not itself listed is judged by what it shows: navigable when it shows
    	// nothing or when its current fragment's exact class is listed; unlike showsOpenLights,
    	// only one level is looked through.
    	if (!navigable && fragment instanceof SettingsHolderFragment) {
    		HueBaseFragment current = ((SettingsHolderFragment)fragment).getCurrentFragment();
    		navigable = (current == null) || navigableFragments.contains(current.getClass());
    	}
    	
    	return navigable;
    }
    
    public static NavigationSection getNavigationItem(Class fragmentClass) {
    	
    	// Null and unmapped classes both fall back to Settings. Example: DevicesFragment.class has
    	// no entry, so it returns Settings.
    	return (fragmentClass != null) && (navigationItems.containsKey(fragmentClass)) ? 
    			(NavigationSection)navigationItems.get(fragmentClass) : NavigationSection.Settings;
    }
}
