/*
 * Keeps a container of notification rows in step with the stored notifications. populate turns
 * each known metadata record into a message, sorts the messages with NotificationComparator and
 * posts one OpenNotificationRunnable per message on the UI thread. That runnable either rebinds an
 * existing row or inflates and appends a new one. Rows live in entries keyed by bridge timestamp:
 * onSelected rebuilds them all, onDeselected removes one, onNotified rebinds one, and
 * updateVisibility shows the empty view when no row is visible.
 */
package com.philips.lighting.hue.customcontrols.notifications.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.EventHandler;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.notification.NotificationDispatcher;
import com.philips.lighting.hue.common.ui.dispatch.ItemListener;
import com.philips.lighting.hue.common.ui.message.MessageCallback;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;
import com.philips.lighting.hue.customcontrols.notifications.dispatch.DispatcherHolder;
import com.philips.lighting.hue.customcontrols.notifications.handlers.NotificationItemClickListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class NotificationsPanel
    implements EventHandler, ItemListener, MessageCallback
{

    /**
     * Maps a Long bridge timestamp to its NotificationEntry; OpenNotificationRunnable also reads
     * and writes it, so keys must be equal Long values for lookups to match.
     */
    final Map entries = new HashMap();
    final HueContentActivity activity;
    final ViewGroup container;
    /**
     * One shared instance is handed to every row's click listener so that the listener can have
     * the empty-view state recomputed.
     */
    private Runnable refreshRunnable;
    private final View emptyView;

    public NotificationsPanel(HueContentActivity activity1, View view, ViewGroup viewgroup)
    {
        refreshRunnable = new RefreshRunnable(this);
        activity = activity1;
        emptyView = view;
        container = viewgroup;
        // Rows load only when the database is ready; otherwise the panel starts empty until
        // populate runs from onUpdate or onSelected.
        if (DatabaseManager.getInstance().isReady())
        {
            populate();
        }
        // Runs even when nothing was loaded, so the empty view matches the initial state.
        updateVisibility();
    }

    private void populate()
    {
        DispatcherHolder holder = new DispatcherHolder(activity);
        NotificationDispatcher.getInstance();
        List list = DatabaseManager.getInstance().getLightGroupDao().getKnownNotifications();
        List messages = new LinkedList();
        for (ObjectMetadata metadata : (List<ObjectMetadata>) list)
        {
            messages.add(holder.dispatcher.dispatch(metadata));
        }
        // Messages are posted in sorted order, so new rows are appended in comparator order, while
        // rows whose timestamp already exists are rebound in place and keep their position.
        Collections.sort(messages, new NotificationComparator(this));
        for (NotificationMessage notificationmessage : (List<NotificationMessage>) messages)
        {
            showNotification(notificationmessage);
        }
        container.invalidate();
    }

    private void showNotification(NotificationMessage notificationmessage)
    {
        activity.runOnUiThread(new OpenNotificationRunnable(this, notificationmessage));
    }

    /**
     * Rebinds the row stored under timestamp l to a new message and replaces its entry; returns
     * the new NotificationView, or null with nothing added when no entry exists for l.
     */
    NotificationView updateExistingEntry(long l, NotificationMessage notificationmessage)
    {
        Object obj;
        Object obj1 = (NotificationEntry)entries.get(Long.valueOf(l));
        if (obj1 != null)
        {
            // The old message is cleared only when the new one is not equal to it, so passing the
            // same message again keeps it intact.
            if (!notificationmessage.equals(((NotificationEntry) (obj1)).notification))
            {
                ((NotificationEntry) (obj1)).notification.clear();
            }
            obj1 = bindView(((NotificationEntry) (obj1)).view, notificationmessage);
            // A fresh entry is stored because the entry's fields are final; it reuses the same row
            // view.
            entries.put(Long.valueOf(l), new NotificationEntry(this, ((NotificationView) (obj1)).view, notificationmessage, (byte)0));
            obj = obj1;
        } else
        {
            obj = null;
        }
        return ((NotificationView) (obj));
    }

    /**
     * Binds a row view to a message. It builds one click listener from the timestamp, the hidden
     * flag and refreshRunnable, then sets the tags and title, and sets the new indicator, the
     * remove button and the font from the selected flag.
     */
    NotificationView bindView(View view, NotificationMessage notificationmessage)
    {
        NotificationItemClickListener notificationitemclicklistener = new NotificationItemClickListener(activity, view, notificationmessage.bridge.timestamp, notificationmessage.hidden, refreshRunnable);
        View view1 = view.findViewById(R.id.notification_item);
        view1.setTag(notificationmessage);
        // The entry views are read back by onSelected and onDeselected.
        view.setTag(notificationmessage);
        view1.setOnClickListener(notificationitemclicklistener);
        ((TextView)view.findViewById(R.id.title_text)).setText(notificationmessage.title);
        boolean flag1 = notificationmessage.bridge.status.isPriority();
        boolean flag = notificationmessage.bridge.selected;
        boolean flag2;
        if (flag1)
        {
            // Priority notifications marked important cannot be removed
            flag2 = !notificationmessage.important && flag;
        } else
        {
            flag2 = flag;
        }
        view1 = view.findViewById(R.id.new_indicator);
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so both hidden widgets keep their layout
        // space; e.g. a priority message that is important and selected gets flag2 false, so both
        // the indicator and the remove button are hidden.
        int byte0;
        if (!flag)
        {
            byte0 = 0;
        } else
        {
            byte0 = 4;
        }
        view1.setVisibility(byte0);
        view1 = view.findViewById(R.id.remove_button);
        if (!flag2)
        {
            byte0 = 4;
        } else
        {
            byte0 = 0;
        }
        view1.setVisibility(byte0);
        view1.setClickable(flag2);
        // The same listener handles clicks on both the item area and the remove button.
        view1.setOnClickListener(notificationitemclicklistener);
        // Selected messages get the book font and unselected ones get the medium font across the
        // view tree.
        if (flag)
        {
            TypefaceHelper.applyBookFontToViews(view);
        } else
        {
            TypefaceHelper.applyMediumFontToTree(view);
        }
        return new NotificationView(view, notificationitemclicklistener);
    }

    final void updateVisibility()
    {
        // Without an empty view this method does nothing, not even invalidate.
        if (emptyView != null)
        {
            boolean flag = entries.size() > 0;
            int i = 0;
            // Counts only rows whose view is VISIBLE; e.g. three entries that are all INVISIBLE
            // give i = 0, so the empty view is shown.
            for (Iterator iterator = entries.values().iterator(); iterator.hasNext();)
            {
                NotificationEntry notificationentry = (NotificationEntry)iterator.next();
                if (notificationentry.view.getVisibility() == View.VISIBLE)
                {
                    i++;
                }
            }
            // Shown only when there are no entries or none of them is visible
            boolean flag1 = !flag || i == 0;
            emptyView.setVisibility(flag1 ? 0 : 4);
            container.invalidate();
        }
    }

    @Override
    public final void onSelected(ObjectMetadata objectmetadata)
    {
        // Clears the message held in each row's tag before the map and views are dropped, then
        // rebuilds the whole list whichever metadata was selected.
        for (Iterator iterator = entries.values().iterator(); iterator.hasNext(); ((NotificationMessage)((NotificationEntry)iterator.next()).view.getTag()).clear()) { }
        entries.clear();
        container.removeAllViews();
        populate();
    }

    @Override
    public final void onSelectedChanged(ObjectMetadata objectmetadata, boolean flag)
    {
        // Non-priority metadata gets a dispatcher built with true and priority metadata one built
        // with false; the result goes through the same posting path, which rebinds the row if its
        // timestamp is already present.
        boolean flag1 = false;
        if (!objectmetadata.status.isPriority())
        {
            flag1 = true;
        }
        showNotification((new com.philips.lighting.hue.customcontrols.notifications.dispatch.NotificationDispatcher(activity, flag1)).dispatch(objectmetadata));
    }

    @Override
    public final void onDeselected(ObjectMetadata objectmetadata)
    {
        // Metadata without a timestamp cannot match a key and is ignored.
        if (objectmetadata.timestamp != null)
        {
            long l = objectmetadata.timestamp.longValue();
            NotificationEntry notificationentry = (NotificationEntry)entries.get(Long.valueOf(l));
            if (notificationentry != null)
            {
                ((NotificationMessage)notificationentry.view.getTag()).clear();
                container.removeView(notificationentry.view);
            }
            // Removal and the visibility refresh run even when no entry existed for the timestamp.
            entries.remove(Long.valueOf(l));
            updateVisibility();
        }
    }

    @Override
    public final void onUpdate()
    {
        // Re-runs populate without clearing first, so known timestamps are rebound in place and
        // only new ones are appended.
        populate();
    }

    @Override
    public final void onNotified(NotificationMessage notificationmessage)
    {
        // Only rebinds an existing row; a message for an unknown timestamp adds nothing, because
        // updateExistingEntry returns null.
        updateExistingEntry(notificationmessage.bridge.timestamp.longValue(), notificationmessage);
    }

    public final void releaseAll()
    {
        // Clears each entry's message but, unlike onSelected, keeps the map and the row views.
        for (Iterator iterator = entries.values().iterator(); iterator.hasNext();)
        {
            NotificationEntry notificationentry = (NotificationEntry)iterator.next();
            if (notificationentry != null && notificationentry.notification != null)
            {
                notificationentry.notification.clear();
            }
        }
    }
}
