package com.philips.lighting.hue.bridgesearch;

import android.support.v4.widget.DrawerLayout;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.activity.navigation.SettingsNavigator;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;
import com.philips.lighting.hue.common.callback.LifecycleCallback;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.common.tasks.DefaultPriority;
import com.philips.lighting.hue.common.tasks.TaskWithListener;
import com.philips.lighting.hue.customcontrols.picker.colormath.gridcache.RetryingCondition;
import com.philips.lighting.hue.navigation.PopupManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs bridge searches for an activity and routes the outcome to a SearchView2, notifications and
 * popups.
 */
public class BridgeSearchController
{
    static final String LOG_TAG = BridgeSearchController.class.getSimpleName();

    final HueContentActivity activity;

    final SearchView2 searchView;

    @SuppressWarnings( "synthetic-access" )
    final LifecycleCallback bridgeEventListener = new BridgeEventListener(this);

    @SuppressWarnings( "synthetic-access" )
    final DrawerLayout.DrawerListener drawerListener = new DrawerOpenListener(this);

    private final ListUpdateListener searchStateListener = new SearchStateListener(this);

    RetryingCondition currentSearchTask;

    public BridgeSearchController( HueContentActivity activity, SearchView2 searchView )
    {
        this.activity = activity;
        this.searchView = searchView;
    }

    /**
     * Starts a search for Bridges with retries enabled.
     */
    public final void startSearch()
    {
        executeSearch( new ArrayList< AccessPoint >(), true, SearchCallback.EMPTY );
    }

    /**
     * Performs a search on the bridge using the specified parameters:
     * 
     * @param accessPoints
     *            A list of access points to collect if found.
     * @param enableRetries
     *            Enables the search to retry in case no bridge was found.
     * @param callback
     *            A {@link SearchCallback}.
     */
    public final void executeSearch( List< AccessPoint > accessPoints, boolean enableRetries, SearchCallback callback )
    {
        // The copy is taken before the caller's list is cleared, so the caller's list is empty on
        // return while the result callback keeps the entries.
        List< AccessPoint > accessPointsCopy = new CopyOnWriteArrayList< AccessPoint >( accessPoints );
        accessPoints.clear();

        // Despite the name, this holds the locally stored bridge IP, which is later passed to
        // connectToIp.
        final String bridgeId = BridgeConnectionHelper.getLocalBridgeIp( activity );

        final LightCacheManager cache = LightCacheManager.getInstance();
        final LightCacheManager gateway = LightCacheManager.getInstance();

        TaskWithListener searchTask;

        // Only one retrying search is tracked at a time, and starting a new one cancels the
        // previous one. One-shot searches are never stored in currentSearchTask.
        if ( enableRetries )
        {
            // Cancel a retrying search that is still running
            if ( currentSearchTask != null )
            {
                currentSearchTask.cancel( true );
                currentSearchTask = null;
            }

            Callable< Boolean > gatewayState = new GatewayStateCallable( this, gateway );

            currentSearchTask = new RetryingCondition( gatewayState, 500L, 20 );

            searchTask = currentSearchTask;
        }
        else
        {
            // The one-shot check accepts portal registration, while the retrying check requires a
            // portal connection.
            searchTask = new SearchTask( this, gateway );
        }

        searchTask.setListener( new SearchResultCallback( this, callback, bridgeId, cache, accessPointsCopy ) );

        searchTask.execute( DefaultPriority.BACKGROUND, new Void[0] );
    }

    /**
     * Helper method that returns the {@link PopupManager} singleton instance.
     * 
     * @return The popup manager instance.
     */
    public static PopupManager getGatewayInstance()
    {
        return PopupManager.getInstance();
    }

    /**
     * Loads the app settings for the activity and checks whether a connection was ever recorded.
     * 
     * @return <code>true</code> if no connection was recorded, <code>false</code> otherwise.
     */
    public final boolean isWifiNotConnected()
    {
        // The getInstance call loads settings for the activity before the static wasEverConnected
        // reads them. The result reflects only whether a connection was ever recorded, not the
        // current Wi-Fi state.
        AppSettings.getInstance( this.activity );
        return !AppSettings.wasEverConnected();
    }

    /**
     * Returns <code>true</code> if the given string is non-empty; returns <code>false</code> if the string is
     * <code>null</code> or empty.
     * 
     * @param value
     *            String to test.
     * @return <code>true</code> if the given string is non-empty, <code>false</code> otherwise.
     */
    public static boolean isNonEmptyString( String value )
    {
        // Both null and "" give false, while whitespace-only strings give true.
        return ( value != null ) && !"".equals( value );
    }

    /**
     * Returns a flag indicating whether or not the Bridge search is currently available, depending on the state of all
     * the required services.
     * 
     * @return <code>true</code> if the Bridge search is available, <code>false</code> otherwise.
     */
    public static boolean isSearchAvailable()
    {
        return BridgeManager.getInstance().isInitialized()
                && HueServiceManager.getInstance().isInitialized();
    }

    /**
     * Stops the retrying search, if one is running; a one-shot check just finishes.
     */
    public final void cancel( boolean interrupt )
    {
        if ( currentSearchTask != null )
        {
            currentSearchTask.cancel( interrupt );
        }
    }

    public final void listenForBridges( boolean shouldListen )
    {
        BridgeManager.getInstance().startBridgeSearch( searchStateListener, true, true, shouldListen );
    }

    public final void onNoBridgeFound()
    {
        // The searching HUD is hidden before the no-bridge notice is shown. The retry popup
        // appears only when the view allows it.
        NotificationFacade.hide( NotificationType.HUD_SEARCHING );
        NotificationFacade.show( NotificationType.FB_NO_BRIDGE_FOUND );

        if ( searchView.canRetry() )
        {
            PopupManager.getInstance().showSearchRetry( bridgeEventListener );
        }
    }

    public static void handleAccessPoints( List< AccessPoint > accessPoints, SettingsNavigator navigator )
    {
        // Exactly one access point connects directly. Zero or several open the bridge list, so an
        // empty list still shows the list.
        if ( accessPoints.size() == 1 )
        {
            AccessPoint accessPoint = accessPoints.get( 0 );
            LightCacheManager.getInstance().connectToAccessPoint( accessPoint );
        }
        else
        {
            navigator.showBridgeList( accessPoints );
        }
    }
}
