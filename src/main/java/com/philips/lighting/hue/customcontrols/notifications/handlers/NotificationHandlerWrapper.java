/*
 * Pairs any item listener with the shared BridgeNotificationFilter instance by handing both to
 * FilteredItemListener; it adds no behaviour of its own.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.common.ui.dispatch.FilteredItemListener;
import com.philips.lighting.hue.common.ui.dispatch.ItemListener;
import com.philips.lighting.hue.customcontrols.notifications.filter.BridgeNotificationFilter;

public final class NotificationHandlerWrapper
        extends FilteredItemListener {

    public NotificationHandlerWrapper( ItemListener listener ) {
        super( BridgeNotificationFilter.getInstance(), listener );
    }
}
