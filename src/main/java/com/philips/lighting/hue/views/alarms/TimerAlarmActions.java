/*
 * Drives the action bar for the timers and alarms screen. It chooses which menu items show from
 * the fragment's events, enables or tints them by whether a new event may be created and by local
 * connection, and sends selections to the fragment with analytics logs. canCreateEvent is the
 * shared check, silent while building the menu and showing a notification when the user taps add.
 */
package com.philips.lighting.hue.views.alarms;

import android.view.Menu;
import android.view.MenuItem;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.activity.actionbar.DrawerActionBarHelper;
import com.philips.lighting.hue.activity.ui.actionbar.menu.MenuItemHelper;
import com.philips.lighting.hue.fragments.TimersAndAlarmsFragment;

public final class TimerAlarmActions extends DrawerActionBarHelper
{
    /**
     * Holds both add and edit; getMenuItemIds returns this same array when schedule events exist.
     */
    private static int[] actionIds;
    private int cancelCount;
    private TimersAndAlarmsFragment fragment;

    static
    {
        actionIds = new int[] { R.id.action_add, R.id.action_edit };
    }

    public TimerAlarmActions(final HueBaseFragmentActivity baseFragmentActivity, final TimersAndAlarmsFragment fragment) {
        super(baseFragmentActivity);
        this.cancelCount = 0;
        this.fragment = fragment;
    }

    // Checks whether a new timer or alarm may be created; shows the reason when it may not and showFeedback is set.
    private static boolean canCreateEvent(final boolean b) {
        // The checks run in a fixed order and only the first failure is reported. Example: a
        // bridge with no time zone and no local connection shows only FB_SET_TIMEZONE_FIRST.
        boolean b2 = false;
        if (!LightCacheManager.getInstance().getActiveBridge().supportsSchedules()) {
            if (b) {
                NotificationFacade.show(NotificationType.FB_NEW_SOFTWARE_REQUIRED);
            }
            return b2;
        }
        if (!LightCacheManager.getInstance().getActiveBridge().hasTimeZone()) {
            if (b) {
                NotificationFacade.show(NotificationType.FB_SET_TIMEZONE_FIRST);
            }
            return b2;
        }
        if (!LightCacheManager.getInstance().isLocalConnected()) {
            if (b) {
                NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
            }
            return b2;
        }
        BridgeManager.getInstance();
        // A count of zero or below means the bridge has no room for another event, which shows
        // FB_MAX_SCHEDULES.
        if (BridgeManager.getFreeEventSlots() <= 0) {
            b2 = false;
            if (!b) {
                return b2;
            }
            NotificationFacade.show(NotificationType.FB_MAX_SCHEDULES);
            return b2;
        }
        b2 = true;
        return b2;
    }

    @Override
    public final int[] getMenuItemIds() {
        int[] array;
        // Any timer event leaves no items here; only when there is no timer does a schedule event
        // give add plus edit, and no events give add alone.
        if (this.fragment.hasTimerEvents()) {
            array = new int[0];
        }
        else if (this.fragment.hasScheduleEvents()) {
            array = TimerAlarmActions.actionIds;
        }
        else {
            array = new int[] { R.id.action_add };
        }
        return array;
    }

    @Override
    public final int getMenuResource() {
        return R.menu.timers_and_alarms_actions;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        boolean handled = true;
        // The parent helper gets the first chance, and items it handles are not seen below.
        if (!super.onOptionsItemSelected(menuItem)) {
            switch (menuItem.getItemId()) {
                case R.id.action_add_schedule: {
                    AppAnalytics.getInstance();
                    AppAnalytics.logEvent("Alarms_ActionSheetAlarmSelected", null);
                    this.fragment.addScheduleEvent();
                    break;
                }
                case R.id.action_add_timer: {
                    AppAnalytics.getInstance();
                    AppAnalytics.logEvent("Alarms_ActionSheetTimerSelected", null);
                    this.fragment.addTimerEvent();
                    break;
                }
                case R.id.action_add:
                    // The tap counts as handled only when creation is allowed; otherwise the
                    // blocking reason is shown and false is returned.
                    handled = canCreateEvent(true);
                    break;
                case R.id.action_edit: {
                    // Edit works only over a local connection; otherwise the local-only notice is
                    // shown.
                    if (LightCacheManager.getInstance().isLocalConnected()) {
                        this.fragment.resetEvents();
                        break;
                    }
                    NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
                    break;
                }
                default:
                    handled = false;
                    break;
            }
        }
        return handled;
    }

    @Override
    public final void onMenuCreated(final Menu menu) {
        // Counts menu builds and logs a cancel on every third call. Example: calls 1 and 2 log
        // nothing, and call 3 logs and resets the count to 0.
        ++this.cancelCount;
        if (this.cancelCount == 3) {
            this.cancelCount = 0;
            AppAnalytics.getInstance();
            AppAnalytics.logEvent("Alarms_ActionSheetCancelled", null);
        }
        super.onMenuCreated(menu);
    }

    @Override
    public final void populateMenu(final Menu menu) {
        // Feedback is off here so that building the menu shows no notifications; the same result
        // enables both add entries and tints add.
        final boolean canCreateEvent = canCreateEvent(false);
        MenuItemHelper.setItemEnabled(menu, R.id.action_add_schedule, canCreateEvent);
        MenuItemHelper.setItemEnabled(menu, R.id.action_add_timer, canCreateEvent);
        this.tintMenuItemIcon(menu, R.id.action_edit, LightCacheManager.getInstance().isLocalConnected());
        this.tintMenuItemIcon(menu, R.id.action_add, canCreateEvent);
        // Without a local connection the menu is closed, but its items are still set up before the
        // parent call.
        if (!LightCacheManager.getInstance().isLocalConnected()) {
            menu.close();
        }
        super.populateMenu(menu);
    }
}
