/*
 * Routes dashboard broadcasts either straight to the dashboard or into a deferred refresh. When
 * the receiving context is a HueContentActivity showing the scenes fragment, an init broadcast
 * re-shows editing. Any other broadcast carries a page and a slot that select a clear-and-save, a
 * slot update or a PageTapHandler tap. Otherwise the receiver only sets pendingRefresh, saves on
 * deletes and updates valid slots, and refreshIfPending replays showEditing later. release drops
 * the dashboard and database references.
 */
package com.philips.lighting.hue.views.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.navigation.NavigationRules;
import com.philips.lighting.hue.views.dashboard.touch.PageTapHandler;

/**
 * Handles broadcasts regarding changes to the dashboard configuration and
 * activation of scenes on slot taps 
 */
public class DashboardBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Set by every broadcast that arrives while the scenes fragment is not showing;
     * refreshIfPending consumes it.
     */
    private boolean pendingRefresh = false;
    private DashboardCallbacks dashboard;
    private DatabaseCache database;
    private DashboardHost helper;

    public DashboardBroadcastReceiver(DashboardCallbacks dashboard, DatabaseCache database, DashboardHost helper)
    {
        this.dashboard = dashboard;
        this.database = database;
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Both checks are needed: anything other than a HueContentActivity, or any other fragment,
        // takes the deferred branch.
        if ((context instanceof HueContentActivity) &&
            NavigationRules.isScenesFragment(((HueContentActivity) context).getCurrentFragment()))
        {
            if (isInitBroadcast(intent))
            {
                this.dashboard.showEditing();
            }
            else
            {
                // Index 0 is the page, index 1 the slot; a missing extra reads as -1.
                int[] pageAndPosition = extractPosition(intent);
                // A broadcast with either extra absent is dropped entirely here, including deletes
                // and updates.
                if (isInvalidPosition(pageAndPosition))
                    return;

                if (intent.getBooleanExtra("SCENE_DELETED", false))
                {
                    this.dashboard.clearSlot(pageAndPosition[0], pageAndPosition[1]);
                    // Save and refresh if not editing
                    if (!this.dashboard.isEditing())
                    {
                        // The refresh runs only when trySave reports success; while editing, the
                        // cleared slot is left unsaved.
                        if (database.trySave())
                            this.dashboard.showEditing();
                    }
                }
                else if (intent.getBooleanExtra("SCENE_UPDATED", false))
                {
                    this.dashboard.updateSlot(pageAndPosition[0], pageAndPosition[1]);
                }
                else
                {
                    // A broadcast with neither flag is treated as a tap on that page and slot.
                    new PageTapHandler(helper, this.dashboard,
                            pageAndPosition[0], pageAndPosition[1]).selectPage();
                }
            }
        }
        else
        {
            // Set before the init check, so an init broadcast also schedules a refresh.
            this.pendingRefresh = true;
            if (isInitBroadcast(intent))
                return;

            int[] pageAndPosition = this.extractPosition(intent);
            // Deletes are saved without checking the position, since no slot is touched here.
            if (intent.getBooleanExtra("SCENE_DELETED", false))
            {
                this.database.trySave();
            }
            else if (intent.getBooleanExtra("SCENE_UPDATED", false))
            {
                // Updates, unlike deletes, need a valid page and slot.
                if (!isInvalidPosition(pageAndPosition))
                    this.dashboard.updateSlot(pageAndPosition[0], pageAndPosition[1]);
            }
        }
    }

    private static boolean isInitBroadcast(Intent intent)
    {
        return "HUE_ITEMS_INITIALIZED_BROADCAST".equals(intent.getAction());
    }

    private static int[] extractPosition(Intent intent)
    {
        int[] pageAndPosition = new int[] { 
                intent.getIntExtra("SCENE_PAGE_NUMBER", -1),
                intent.getIntExtra("SCENE_POSITION", -1) };
        return pageAndPosition;
    }
    
    /**
     * For example {2, -1} is invalid because the slot extra was missing.
     */
    private static boolean isInvalidPosition(int[] pageAndPosition)
    {
        return pageAndPosition[0] == -1 || pageAndPosition[1] == -1;
    }
    
    public static void initialize()
    {
    }
    
    public final void release()
    {
        // The helper reference is kept.
        this.database = null;
        this.dashboard = null;
    }
    
    /**
     * The flag is cleared on every call, so two calls after one broadcast refresh only once.
     */
    public final void refreshIfPending()
    {
        if (this.pendingRefresh)
        {
            this.dashboard.showEditing();
        }
        this.pendingRefresh = false;
    }
}
