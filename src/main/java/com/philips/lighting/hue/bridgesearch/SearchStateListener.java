/*
 * Receives progress from the BridgeManager search started by listenForBridges. When an update
 * starts and no check is pending, it either runs a portal-registration check in the background,
 * handled by SearchCompletionCallback, when no local connection exists, or goes straight to the
 * no-bridge flow. Updated lists hide the searching HUD and go to the search view; a finished
 * update shows the searching HUD.
 */
package com.philips.lighting.hue.bridgesearch;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;
import com.philips.lighting.hue.common.callback.VarargsListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.tasks.DefaultPriority;
import com.philips.lighting.hue.customcontrols.picker.colormath.gridcache.RetryingCondition;

import java.util.List;

final class SearchStateListener implements ListUpdateListener
{
    /**
     * Pending check; while non-null it blocks new checks until SearchCompletionCallback clears it.
     */
    RetryingCondition searchTask;

    final BridgeSearchController outer;

    SearchStateListener( BridgeSearchController outer )
    {
        this.outer = outer;
    }

    @Override
    public final void onUpdateFinished()
    {
        NotificationFacade.show( NotificationType.HUD_SEARCHING );
    }

    @Override
    public final void onUpdated( List accessPoints )
    {
        NotificationFacade.hide( NotificationType.HUD_SEARCHING );
        outer.searchView.showAccessPoints( accessPoints );
    }

    @Override
    public final void onUpdateStarted()
    {
        if ( searchTask == null )
        {
            LightCacheManager lightCache = LightCacheManager.getInstance();

            // With a local connection already present, the controller's no-bridge handling runs
            // without a background check.
            if ( !lightCache.isLocalConnected() )
            {
                GatewayCheckCallable checkGateway = new GatewayCheckCallable( this, lightCache );
                searchTask = new RetryingCondition( checkGateway, 0, 1 );

                VarargsListener arg_callback = new SearchCompletionCallback( this );
                searchTask.setListener( arg_callback );

                searchTask.execute( DefaultPriority.BACKGROUND, new Void[0] );
            }
            else
            {
                outer.onNoBridgeFound();
            }
        }
    }
}
