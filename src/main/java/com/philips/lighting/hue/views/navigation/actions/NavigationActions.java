/*
 * Decides which drawer sections may be used and gates actions on bridge connectivity, reading
 * connection type, active bridge and cache state from the LightCacheManager singleton.
 * getAvailableSections filters every NavigationSection through these checks. runWhenConnected runs
 * an action only when a connection exists and isLoadingCache reports true; otherwise it shows a
 * notification saying why.
 */
package com.philips.lighting.hue.views.navigation.actions;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.LocationClient;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.navigation.NavigationSection;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class NavigationActions
{
    public final HueContentActivity activity;
    
    public NavigationActions(final HueContentActivity activity)
    {
        this.activity = activity;
    }
    
    public final List getAvailableSections()
    {
        // Copied into a LinkedList because the list from Arrays.asList cannot shrink; Unknown is
        // never removed.
        final List sections = new LinkedList(Arrays.asList(NavigationSection.values()));
        // Without the cache flag or any connection, the four bridge-dependent sections are
        // removed; removing a section that is already absent, such as Geofence again below, does
        // nothing.
        if (!LightCacheManager.getInstance().isLoadingCache() || !this.isAnyConnection())
        {
            sections.remove(NavigationSection.Lights);
            sections.remove(NavigationSection.Scenes);
            sections.remove(NavigationSection.TimersAndAlarms);
            sections.remove(NavigationSection.Geofence);
        }
        // Geofence also needs network location and a portal connection.
        if (!LocationClient.isNetworkLocationEnabled(this.activity) || !isPortalConnection())
        {
            sections.remove(NavigationSection.Geofence);
        }
        if (!ViewUtils.isNetworkAvailable(this.activity))
        {
            sections.remove(NavigationSection.Login);
        }
        if (!isSoftwareSupported())
        {
            sections.remove(NavigationSection.TimersAndAlarms);
        }
        return sections;
    }
    
    public static boolean isLocalConnection()
    {
        return LightCacheManager.getInstance().getConnectionType().hasLocalConnection();
    }
    
    public static boolean isPortalConnection()
    {
        return LightCacheManager.getInstance().getConnectionType().hasPortalConnection();
    }
    
    private static boolean isAnyConnection()
    {
        return isLocalConnection() || isPortalConnection();
    }
    
    static boolean isSoftwareSupported()
    {
        final Bridge bridge = LightCacheManager.getInstance().getActiveBridge();
        // Needs an active bridge that is not a placeholder and has supported firmware.
        return bridge.isNotPlaceholder() && bridge.isFirmwareSupported();
    }
    
    public static void runWhenConnected(final Runnable action)
    {
        final boolean lightsLoaded = LightCacheManager.getInstance().isLoadingCache();
        final boolean anyConnection = isAnyConnection();
        if (anyConnection && lightsLoaded)
        {
            action.run();
            return;
        }
        // Having no connection takes priority; a connection with isLoadingCache false gets the
        // lights-related notice instead.
        if (!anyConnection)
        {
            NotificationFacade.show(NotificationType.FB_NOT_CONNECTED);
            return;
        }
        NotificationFacade.show(NotificationType.FB_NOT_ACCESSIBLE_WITHOUT_LIGHTS);
    }
}
