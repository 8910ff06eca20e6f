/*
 * Timers and alarms screen that shows bridge events from BridgeEventCache in a TimersAndAlarmsView
 * and keeps that list current. refreshEvents loads the cached events into the view and, when any
 * of them is a timer, queues a message on the main-thread EventsHandler, which reloads 20 seconds
 * later, so refreshing repeats while timers exist. Connection changes, reset, onShow and leaving
 * edit mode also call refreshEvents, and the TimerAlarmActions menu presenter is created lazily
 * and refreshed alongside. onDestroy unregisters the fragment, nulls the view and removes queued
 * messages, which ends the refresh loop.
 */
package com.philips.lighting.hue.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.DrawerActionBarHelper;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionStateListener;
import com.philips.lighting.hue.common.bridge.cache.BridgeEventCache;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.listeners.reset.Resettable;
import com.philips.lighting.hue.fragments.events.PresenterLifecycle;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.views.alarms.TimerAlarmActions;
import com.philips.lighting.hue.views.alarms.TimersAndAlarmsView;
import com.philips.lighting.hue.views.navigation.NavigationController;
import com.philips.lighting.hue.views.navigation.NavigationSection;
import com.philips.lighting.hue.views.navigation.drawer.DrawerListenerHolder;

import java.util.Iterator;
import java.util.List;

public class TimersAndAlarmsFragment extends HueBaseFragment implements ConnectionStateListener, Resettable, PresenterLifecycle, NavigationHost
{
    /**
     * Bound to the main looper, so delayed refreshes run on the UI thread.
     */
    Handler handler = new EventsHandler(this, Looper.getMainLooper());
    private TimersAndAlarmsView eventsView;
    private TimerAlarmActions presenter;

    public static TimersAndAlarmsFragment newInstance() {
        return new TimersAndAlarmsFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LightCacheManager.getInstance().addConnectionTypeListener(this);
        BridgeEventCache.getInstance().setConnectionRefresher(this);
        // The view is created once here and returned by every onCreateView; onDestroy nulls it,
        // which also turns refreshEvents into a no-op.
        this.eventsView = new TimersAndAlarmsView(getActivity(), this);
        refreshEvents();
    }

    /**
     * Example: for events [schedule, timer] the loop passes the schedule, stops at the timer and
     * sets the flag, so message 1 is queued for 20000 ms later; a list of only schedules queues
     * nothing, and the view gets the list in both cases.
     */
    final void refreshEvents() {
        if (this.eventsView != null) {
            List<BridgeEvent> events = BridgeEventCache.getInstance().getEvents();
            boolean z = false;
            Iterator it = events.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((BridgeEvent) it.next()).getEventKind() == EventType.TIMER_EVENT) {
                    z = true;
                    break;
                }
            }
            // A running timer needs the list refreshed periodically
            if (z) {
                // Several calls can queue several messages; when the first fires, EventsHandler
                // removes the rest, so only one refresh chain continues.
                this.handler.sendEmptyMessageDelayed(1, 20000);
            }
            this.eventsView.setEvents(events);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        getPresenter().setTitleResource(R.string.TXT_SideBar_AlarmsTimers);
        return this.eventsView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().showActions();
        // createPresenter builds TimerAlarmActions on first use, so getPresenterForBase returns
        // null until onResume or a connection change has called it.
        createPresenter((HueBaseFragmentActivity) this.hostActivity).refreshMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().hideActions();
        // "power" is the PowerManager service name; the options menu is closed only when the
        // screen is off at the moment of pausing.
        if (!((PowerManager) this.hostActivity.getSystemService("power")).isScreenOn()) {
            this.hostActivity.getOptionsMenu().close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LightCacheManager.getInstance().removeConnectionTypeListener(this);
        // Clears the refresher set in onCreate, matching the listener removal above.
        BridgeEventCache.getInstance().setConnectionRefresher(null);
        this.eventsView = null;
        // Drops any queued refresh so the handler does not reload events after destroy.
        this.handler.removeMessages(1);
    }

    @Override
    protected final View getRootView() {
        return this.eventsView;
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity activity) {
        if (this.presenter == null) {
            this.presenter = new TimerAlarmActions(activity, this);
        }
        return this.presenter;
    }

    @Override
    public final void setNavigationController(NavigationController controller) {
    }

    @Override
    public final DrawerActionBarHelper getPresenterForBase(HueBaseFragmentActivity activity) {
        return this.presenter;
    }

    /**
     * Flips the view's edit mode, then reloads the events and the menu; onBackPressed uses it to
     * leave edit mode.
     */
    public final void resetEvents() {
        if (this.eventsView != null) {
            this.eventsView.toggleEditMode();
            refreshEvents();
            getPresenter().refreshMenu();
        }
    }

    /**
     * Returns the events view's edit-mode state, or false once the view has been released.
     */
    public final boolean hasTimerEvents() {
        if (this.eventsView != null) {
            return this.eventsView.isEditMode();
        }
        return false;
    }

    /**
     * Returns whether the events view has items, or false once the view has been released.
     */
    public final boolean hasScheduleEvents() {
        if (this.eventsView != null) {
            return this.eventsView.hasItems();
        }
        return false;
    }

    /**
     * Both add methods forward the event type to the activity helper's onBridgeEvent.
     */
    public final void addTimerEvent() {
        this.hostActivity.getActivityHelper().onBridgeEvent(EventType.TIMER_EVENT);
    }

    public final void addScheduleEvent() {
        this.hostActivity.getActivityHelper().onBridgeEvent(EventType.SCHEDULE_EVENT);
    }

    @Override
    public final boolean isNavigable() {
        return true;
    }

    @Override
    public final DrawerLayout.DrawerListener getDrawerListener() {
        return DrawerListenerHolder.LISTENER;
    }

    /**
     * Refreshes the list and, only when the presenter has been created, the menu.
     */
    @Override
    public final void reset() {
        refreshEvents();
        if (this.presenter != null) {
            this.presenter.refreshMenu();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // While in edit mode a back press leaves edit mode and returns false; otherwise the base
        // class decides.
        if (hasTimerEvents()) {
            resetEvents();
            getPresenter().refreshMenu();
            return false;
        }
        return super.onBackPressed();
    }

    @Override
    public final void onStateChanged(ConnectionState state) {
        createPresenter((HueBaseFragmentActivity) this.hostActivity).refreshMenu();
        // On tablets, losing the local connection dismisses the current review dialog when it is
        // showing a dialog.
        if (!state.hasLocalConnection() && ViewUtils.isTablet(this.hostActivity.getResources())) {
            ReviewDialogFragment reviewDialogFragment = ReviewDialogFragment.getCurrent();
            if (reviewDialogFragment != null && reviewDialogFragment.getDialog() != null) {
                reviewDialogFragment.dismiss();
            }
        }
        if (this.eventsView != null) {
            this.eventsView.refresh();
        }
    }

    /**
     * onShow reloads the events; onHide only refreshes the menu.
     */
    @Override
    public final void onShow() {
        refreshEvents();
    }

    @Override
    public final void onHide() {
        this.presenter.refreshMenu();
    }

    @Override
    public final NavigationSection getNavigationItem() {
        return NavigationSection.TimersAndAlarms;
    }
}
