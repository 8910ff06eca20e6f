/*
 * Shows the bridge's timers and alarms in a drag-sort list, with an empty-state view in its place
 * when nothing remains. setEvents turns bridge events into row items, splits them into this app's
 * and other apps' events, adds a header for the latter and hands the sorted list to the adapter.
 * The view passes itself to the adapter as both list listener and edit checker; onListEmpty and
 * onUndoRequested forward to the lifecycle's hide and show.
 */
package com.philips.lighting.hue.views.alarms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.fragments.events.PresenterLifecycle;
import com.philips.lighting.hue.views.dragsort.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TimersAndAlarmsView extends RelativeLayout implements
                                    EventListListener,
                                    EditChecker {
    
    private final PresenterLifecycle lifecycle;
    
    private View noItemsView;
    private DragSortListView listView;
    
    /* package */EventListAdapter adapter;
    
    /**
     * Created in a field initializer with this view as owner; it reads adapter only when a tap
     * arrives, after the constructor has set it.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new EventItemClickListener(this);
    
    public TimersAndAlarmsView(Context context, PresenterLifecycle lifecycle) {
        super(context, null, 0);
        
        this.lifecycle = lifecycle;
        
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.timers_and_alarms_layout, this);
        noItemsView = findViewById(R.id.no_items);
        listView = (DragSortListView) findViewById(R.id.timers_and_alarms_list);
        listView.setOnItemClickListener(itemClickListener);
        
        // The context is cast to HueContentActivity, so the view must be created inside that
        // activity.
        adapter = new EventListAdapter((HueContentActivity) getContext(), this, this);
        listView.setAdapter(adapter);
        
        TypefaceHelper.applyBookFontToTree(this);
    }
    
    public final void setEvents(List events) {
        // Events marked as pending delete are dropped first, so both the empty check and the rows
        // ignore them.
        List eventsWithoutHidden = new ArrayList(events.size());
        for (BridgeEvent event : (List<BridgeEvent>) events) {
            if (!EventListAdapter.isPendingDelete(event)) {
                eventsWithoutHidden.add(event);
            }
        }
        
        // Show/hide UI if empty
        boolean empty = eventsWithoutHidden.isEmpty();
        noItemsView.setVisibility(empty ? VISIBLE : GONE);
        listView.setVisibility(empty ? GONE : VISIBLE);
        // Edit mode is left when nothing remains, so an empty screen does not stay in it.
        if (empty && adapter.isEditMode()) {
            adapter.toggleEditMode();
        }
        
        // Sort & Split groups
        List forMe = new ArrayList();
        List forOther = new ArrayList();
        Context context = getContext();
        for (BridgeEvent event : (List<BridgeEvent>) eventsWithoutHidden) {
            // Each BridgeEventItem works out its own group in its constructor; 2 means another
            // app's event.
            EventItem item = new BridgeEventItem(context, event);
            if (item.getSortGroup() == 2) {
                forOther.add(item);
            } else {
                forMe.add(item);
            }
        }
        // The header is added only when at least one event belongs to another app; where it ends
        // up, like every row, is decided by EventComparator.
        if (!forOther.isEmpty()) {
            String otherAppsAlarms = context.getResources().getString(R.string.TXT_AlarmsTimers_Overview_AlarmsOther);
            forMe.add(new HeaderEventItem(otherAppsAlarms));
            forMe.addAll(forOther);
        }
        Collections.sort(forMe, new EventComparator());
        
        adapter.setItems(forMe);
        adapter.notifyDataSetChanged();
    }
    
    public final void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    public final void toggleEditMode() {
        adapter.toggleEditMode();
    }
    
    public final void setEditMode(boolean enabled) {
        adapter.setEditMode(enabled);
    }
    
    @Override
    public final void onListEmpty() {
        // Mirrors the empty case of setEvents, and also leaves edit mode and tells the lifecycle
        // to hide.
        noItemsView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        adapter.setEditMode(false);
        lifecycle.onHide();
    }
    
    @Override
    public final void onUndoRequested() {
        lifecycle.onShow();
    }
    
    public final boolean isEditMode() {
        // Both queries return false when no adapter exists.
        return adapter != null ? adapter.isEditMode() : false;
    }
    
    public final boolean hasItems() {
        return adapter != null ? adapter.hasItems() : false;
    }
    
    /**
     * Checks if item is allowed to be edited without any warnings.
     * If it can not be edited, will display an errormessage.
     */
    @Override
    public final boolean canEdit() {
        // Checks run in a fixed order and only the first unmet one is reported: time zone (portal
        // connection), then bridge software, then local connection. A missing active bridge fails
        // the first check.
        Bridge bridge = LightCacheManager.getInstance().getActiveBridge();
        boolean timezoneSet = bridge != null && bridge.isPortalConnected();
        boolean isLocalConnected = LightCacheManager.getInstance().isLocalConnected();
        boolean bridgeCanHandleGeofence = bridge != null && bridge.hasRequiredSoftware();
        
        if (!timezoneSet || !bridgeCanHandleGeofence || !isLocalConnected) {
            if (!timezoneSet) {
                NotificationFacade.show(NotificationType.FB_SET_TIMEZONE_FIRST);
            } else if (!bridgeCanHandleGeofence) {
                NotificationFacade.show(NotificationType.FB_NEW_SOFTWARE_REQUIRED);
            } else if (!isLocalConnected) {
                NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
            }
            return false;
        }
        return true;
    }
    
}
