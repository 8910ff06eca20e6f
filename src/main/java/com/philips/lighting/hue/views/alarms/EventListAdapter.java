/*
 * List adapter for timers and alarms with section headers and event rows. getView binds each row
 * and wires it to shared listeners: DeleteClickListener, EnabledChangeListener and TouchBlocker. A
 * delete is held back 3.5 seconds on the main-looper DeleteHandler, and meanwhile the hue id sits
 * in the static pendingDeletes set so other code can ask isPendingDelete. UndoCallback can cancel
 * the held message. Status toggles are tracked per adapter in pendingStatusChanges so that a row's
 * switch stays disabled until the bridge answers.
 */
package com.philips.lighting.hue.views.alarms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.ReorderableListAdapter;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.EventAttribute;
import com.philips.lighting.hue.views.navigation.UndoBar;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventListAdapter extends ReorderableListAdapter
{
    static final String logTag;
    /**
     * Static, so it is shared by every adapter instance; holds hue ids whose delete message is
     * queued or in flight.
     */
    static Set pendingDeletes;
    static final List statusList;
    private final View.OnClickListener deleteClickListener;
    private boolean editMode;
    final EventListListener eventListListener;
    private final CompoundButton.OnCheckedChangeListener checkedListener;
    final Handler handler;
    /**
     * TouchBlocker asks this whether a switch may take touches.
     */
    final EditChecker editLock;
    private View.OnTouchListener touchListener;
    private final HueContentActivity activity;
    /**
     * Hue ids whose status change has been sent but not answered; rows in this set render a
     * disabled switch.
     */
    Set pendingStatusChanges;
    
    static {
        logTag = EventListAdapter.class.getSimpleName();
        statusList = Collections.singletonList(EventAttribute.BridgeEventStatus);
        EventListAdapter.pendingDeletes = new HashSet();
    }
    
    public EventListAdapter(final HueContentActivity activity, final EventListListener eventListListener, final EditChecker editLock) {
        super(activity);
        this.pendingStatusChanges = new HashSet();
        this.deleteClickListener = new DeleteClickListener(this);
        this.checkedListener = new EnabledChangeListener(this);
        this.touchListener = new TouchBlocker(this);
        // The main looper keeps delayed deletes and their undo on the UI thread.
        this.handler = new DeleteHandler(this, Looper.getMainLooper());
        this.activity = activity;
        this.eventListListener = eventListListener;
        this.editLock = editLock;
    }
    
    public static boolean isPendingDelete(final BridgeEvent bridgeEvent) {
        return EventListAdapter.pendingDeletes.contains(bridgeEvent.getHueId());
    }
    
    public final boolean hasItems() {
        // Counts section headers too, so a list holding only a header still returns true.
        return this.items.size() > 0;
    }
    
    @Override
    public int getItemViewType(final int n) {
        return ((EventItem)this.items.get(n)).getViewType();
    }
    
    @Override
    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        final EventItem eventItem = (EventItem)this.items.get(n);
        final int itemViewType = this.getItemViewType(n);
        EventViewHolder eventViewHolder;
        View view2;
        // A new view is inflated only when none is recycled; Android passes back a view of the
        // same type from getItemViewType, so the tag holder matches.
        if (view == null) {
            final LayoutInflater layoutInflater = this.getInflater();
            int n2;
            // Type 1 is an event row; any other type uses the section header layout with only a
            // title.
            if (itemViewType == 1) {
                n2 = R.layout.timers_and_alarms_list_item;
            }
            else {
                n2 = R.layout.timers_and_alarms_section_item;
            }
            view2 = layoutInflater.inflate(n2, null);
            eventViewHolder = new EventViewHolder(this);
            eventViewHolder.title = (TextView)view2.findViewById(R.id.text);
            if (itemViewType == 1) {
                eventViewHolder.icon = (ImageView)view2.findViewById(R.id.type_icon);
                eventViewHolder.details = (TextView)view2.findViewById(R.id.details);
                eventViewHolder.description = (TextView)view2.findViewById(R.id.description);
                eventViewHolder.deleteButton = view2.findViewById(R.id.delete_btn);
                eventViewHolder.deleteButton.setOnClickListener(this.deleteClickListener);
                eventViewHolder.toggle = (CompoundButton)view2.findViewById(R.id.toggle);
                TypefaceHelper.applyBookFontToTree(view2);
            }
            view2.setTag(eventViewHolder);
            TypefaceHelper.applyBookFont(eventViewHolder.title);
        }
        else {
            eventViewHolder = (EventViewHolder)view.getTag();
            view2 = view;
        }
        eventViewHolder.title.setText(eventItem.getTitle());
        if (itemViewType == 1) {
            // 0 and 8 are View.VISIBLE and View.GONE: edit mode shows the delete button in place
            // of the switch.
            eventViewHolder.deleteButton.setVisibility(this.editMode ? 0 : 8);
            eventViewHolder.toggle.setVisibility(this.editMode ? 8 : 0);
            int iconResource;
            switch (eventItem.getType()) {
                case SCHEDULE_EVENT:
                    iconResource = R.drawable.alarm_icon_grey;
                    break;
                case TIMER_EVENT:
                    iconResource = R.drawable.timer_icon_grey;
                    break;
                default:
                    iconResource = 0;
                    break;
            }
            eventViewHolder.icon.setImageResource(iconResource);
            eventViewHolder.description.setText(eventItem.getDescription());
            eventViewHolder.details.setText(eventItem.getDetails());
            // The listener is detached before setChecked so that binding a recycled row does not
            // fire EnabledChangeListener and send a bridge request.
            eventViewHolder.toggle.setOnCheckedChangeListener(null);
            eventViewHolder.toggle.setChecked(eventItem.isEnabled());
            eventViewHolder.toggle.setFocusable(false);
            eventViewHolder.toggle.setOnCheckedChangeListener(this.checkedListener);
            eventViewHolder.toggle.setOnTouchListener(this.touchListener);
            // Both tags let the shared listeners find the row's EventItem without a position
            // lookup.
            eventViewHolder.toggle.setTag(eventItem);
            // The toggle stays disabled while a status change for this event is in flight.
            eventViewHolder.toggle.setEnabled(!this.pendingStatusChanges.contains(eventItem.getEvent().getHueId()));
            eventViewHolder.deleteButton.setTag(eventItem);
        }
        return view2;
    }
    
    @Override
    public int getViewTypeCount() {
        // Must cover the two view types used here, 0 for headers and 1 for event rows.
        return 2;
    }
    
    @Override
    public final void moveItem(final int n, final int n2) {
        // Moves one item by swapping neighbours and shifts those in between by one. Example: from
        // 4 to 1 swaps 4-3, 3-2 and 2-1, so items 1 to 3 end at 2 to 4.
        if (n != n2) {
            if (n > n2) {
                for (int i = n; i > n2; --i) {
                    Collections.swap(this.items, i, i - 1);
                }
            }
            else {
                for (int j = n; j < n2; ++j) {
                    Collections.swap(this.items, j, j + 1);
                }
            }
            this.notifyDataSetChanged();
        }
    }
    
    public final boolean isEditMode() {
        return this.editMode;
    }
    
    // The delete is sent to the bridge after a delay so that it can still be undone.
    public final void scheduleDeletion(final BridgeEvent bridgeEvent) {
        final Message obtainMessage = new Message();
        // A fresh object tags this one message, so an undo removes only this delete and not others
        // still queued.
        final Object o = new Object();
        obtainMessage.what = 1;
        obtainMessage.obj = o;
        final Bundle data = new Bundle();
        data.putParcelable("BRIDGE_EVENT_TO_DELETE_KEY", bridgeEvent);
        obtainMessage.setData(data);
        // After 3500 ms DeleteHandler sends the delete unless UndoCallback removes the message
        // first.
        this.handler.sendMessageDelayed(obtainMessage, 3500L);
        EventListAdapter.pendingDeletes.add(bridgeEvent.getHueId());
        UndoBar.show(this.activity, this.context.getResources().getString(R.string.TXT_TOAST_deleted), new UndoCallback(this, o, bridgeEvent));
    }
    
    public final void setEditMode(final boolean editMode) {
        // Redraws only on a real change; getView uses the flag to choose between the delete button
        // and the switch.
        if (editMode != this.editMode) {
            this.editMode = editMode;
            this.notifyDataSetChanged();
        }
    }
    
    public final void toggleEditMode() {
        this.setEditMode(!this.editMode);
    }
}
