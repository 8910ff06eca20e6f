/*
 * Tracks the activity's push-link state through two flags and a timestamp. startPushLink marks a
 * link in progress and, unless the intro is still needed, notifies the access-point search, shows
 * or resets the push-link fragment and resets sensor rules. cancelPushLink and a local bridge
 * connection clear both flags. onPushLinkTimedOut stops the SDK search, records the time, allows a
 * retry and posts PushLinkRetryTask to show the bridge list; one start within 2000 ms after that
 * timeout is swallowed. onPushLinkFailed separately shows a retry notification carrying the access
 * point.
 */
package com.philips.lighting.hue.pushlink;

import android.content.Context;
import android.os.Bundle;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ListCallback;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.rules.SensorRuleManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.settings.PushLinkFragment;
import com.philips.lighting.hue.navigation.NavigationRules;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.prefs.AppSettings;

public class PushLinkHandler
{
    private static final String TAG = PushLinkHandler.class.getSimpleName();
    
    final HueContentActivity activity;

    private final Context appContext;
    
    /**
     * True from a non-swallowed startPushLink until cancel, a local connection or a timeout.
     */
    private boolean pushLinkInProgress = false;
    
    /**
     * Set only by a timeout; together with lastPushLinkTime it suppresses a start arriving within
     * 2000 ms of that timeout.
     */
    private boolean retryAllowed = false;
    
    /**
     * Time in ms of the last timeout; it is reset to 0 when a start is swallowed.
     */
    private long lastPushLinkTime = 0;

    /**
     * Optional search callback; when null, startPushLink skips onStarted and the retry task shows
     * an empty list.
     */
    ListCallback accessPointSearch;

    public PushLinkHandler(HueContentActivity activity)
    {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }
    
    public final void startPushLink(AccessPoint accessPoint)
    {
        // Ignore a new request shortly after a timeout
        if (retryAllowed && System.currentTimeMillis() - lastPushLinkTime < 2000)
        {
            // Clearing the timestamp limits swallowing to one start per timeout: with a timeout at
            // t, a start at t+500 ms is ignored, but a second start at t+800 ms goes through
            // because now minus 0 is far above 2000.
            lastPushLinkTime = 0;
            ViewUtils.noOpD();
        }
        else
        {
            pushLinkInProgress = true;
            retryAllowed = false;
            ViewUtils.noOpD();
            
            // When the intro is still needed, the flags are set but no search, fragment or
            // sensor-rule work happens.
            if (!AppSettings.getInstance(appContext).isIntroNeeded())
            {
                if (accessPointSearch != null)
                {
                    accessPointSearch.onStarted();
                }
                
                PushLinkFragment pushLinkFragment = (PushLinkFragment) activity.findFragmentByTag(ViewUtils.getClassName(PushLinkFragment.class));
                HueBaseFragment currentFragment = activity.getCurrentFragment();
                
                // pushLinkInProgress was set to true just above, so this branch runs on every
                // non-swallowed start.
                if (pushLinkInProgress)
                {
                    PopupManager.getInstance().dismiss();
                    // An existing fragment with a view is reset in place; otherwise a new one is
                    // pushed, unless the current fragment is already a PushLinkFragment, which is
                    // then left alone.
                    if (pushLinkFragment != null && pushLinkFragment.hasView())
                    {
                        pushLinkFragment.resetView();
                    }
                    else if (currentFragment == null || !(currentFragment instanceof PushLinkFragment))
                    {
                        // The new fragment's root flag comes from whether NavigationRules treats
                        // the current fragment as a root.
                        PushLinkFragment fragment = PushLinkFragment.newInstance(NavigationRules.isRootFragment(currentFragment), accessPoint);
                        activity.showFragment(fragment, true);
                    }
                }
                SensorRuleManager.getInstance().reset();
            }
        }
    }
    
    public final void cancelPushLink()
    {
        ViewUtils.noOpD();
        PushLinkFragment pushLinkFragment = (PushLinkFragment) activity.findFragmentByTag(ViewUtils.getClassName(PushLinkFragment.class));
        if (pushLinkFragment != null)
        {
            pushLinkFragment.cancelLink();
        }

        // Both flags are cleared whether or not a fragment was found to cancel.
        pushLinkInProgress = false;
        retryAllowed = false;
    }
    
    public final void onBridgeConnected(ConnectionState connectionState)
    {
        ViewUtils.noOpD();
        // Only a local connection ends the attempt; other connection states leave the flags
        // untouched.
        if (connectionState.hasLocalConnection())
        {
	        pushLinkInProgress = false;
	        retryAllowed = false;
        }
    }

    public final void onPushLinkTimedOut()
    {
        ViewUtils.noOpD();

        BridgeManager.getInstance();
        BridgeManager.stopSdkSearch();

        // This timestamp opens the 2000 ms window that startPushLink checks.
        lastPushLinkTime = System.currentTimeMillis();

        pushLinkInProgress = false;
        retryAllowed = true;

        LightCacheManager.getInstance().clearPendingConnection();
        // The bridge list is shown from a posted task rather than inline, after the state above
        // has already been reset.
        MainThreadHelper.post(new PushLinkRetryTask(this));
    }

    /**
     * Static and independent of the flags: it stores the access point, possibly null, in a bundle
     * under PUSH_LINK_RETRY_ACCESS_POINT and shows the retry notification with it.
     */
    public static void onPushLinkFailed(AccessPoint accessPoint)
    {
        String ipAddress = accessPoint != null ? accessPoint.getIpAddress() : "";
        String mac = accessPoint != null ? accessPoint.getMacAddress() : "";
        ViewUtils.noOpD();

        Bundle bundle = new Bundle();
        bundle.putParcelable("PUSH_LINK_RETRY_ACCESS_POINT", accessPoint);

        NotificationFacade.showWithExtras(NotificationType.PU_PUSHLINK_RETRY, bundle);
    }

    public final boolean isPushLinkInProgress()
    {
        return pushLinkInProgress;
    }
    
    /**
     * True only between a timeout and the next cancel, local connection or non-swallowed start; a
     * swallowed start leaves it set.
     */
    public final boolean isRetryAllowed()
    {
        return retryAllowed;
    }

    public final void setAccessPointSearch(ListCallback accessPointSearch)
    {
        this.accessPointSearch = accessPointSearch;
    }
}
