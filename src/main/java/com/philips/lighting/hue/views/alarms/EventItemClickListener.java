/*
 * Handles taps on rows of the alarms list, opening one of the app's own events for editing or
 * warning that an event belongs to another app. It reads the owning view's adapter for items and
 * edit mode. When editing is blocked it relies on canEdit, which shows its own notification.
 */
package com.philips.lighting.hue.views.alarms;

import android.view.View;
import android.widget.AdapterView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.events.BridgeEventFragment;
import com.philips.lighting.hue.navigation.BridgeEventDialog;

final class EventItemClickListener implements AdapterView.OnItemClickListener {
    
    final TimersAndAlarmsView owner;
    
    EventItemClickListener(TimersAndAlarmsView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // canEdit already shows the reason when it returns false, so this only stops; taps during
        // edit mode are ignored as well.
        if (!owner.canEdit() || owner.adapter.isEditMode()) {
            // Edit not allowed or editing - do not go into EventFragment
            return;
        }
        
        EventItem item = (EventItem) owner.adapter.getItem(position);
        // Header rows have sort group 1 but no event, so they match neither branch and do nothing.
        if (item != null && item.getSortGroup() != 2 && item.getEvent() != null) {
            BridgeEvent event = item.getEvent();
            
            // The analytics event is logged before the kind check, so kinds other than timer and
            // schedule are logged without opening anything.
            AppAnalytics.getInstance().logSingleParamEvent("Alarms_AlarmEditingStarted", "type", AppAnalytics.getEventTypeName(item.getType()));
            
            switch (item.getType()) {
                case SCHEDULE_EVENT:
                case TIMER_EVENT:
                    // Phones open the editor as a fragment in the hosting activity; tablets show
                    // it in a dialog.
                    if (!ViewUtils.isTablet(owner.getContext().getResources())) {
                        BridgeEventFragment fragment = BridgeEventFragment.newInstance(event);
                        if (fragment != null) {
                            ((HueContentActivity) owner.getContext()).replaceFragment(fragment, true);
                        }
                    } else {
                        BridgeEventDialog.showBridgeEvent(event);
                    }
                    break;
                default:
                    // Do nothing
            }
        } else if (item != null && item.getSortGroup() == 2) {
            NotificationFacade.show(NotificationType.FB_SCHEDULE_FROM_OTHER_APP);
        }
    }
    
}
