/*
 * Serves as the base for notifications whose relevance depends on timing against the last bridge
 * connection change. It supplies one action. That action's click listener calls performAction with
 * the metadata extras, and its ApplicableCallable calls isApplicable with the metadata. The
 * default callback is a ConnectionNotifier. Subclasses supply the label, the applicability test
 * and the action.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import android.content.Context;
import android.os.Bundle;

import com.philips.lighting.hue.common.notification.BundleReader;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;
import com.philips.lighting.hue.customcontrols.notifications.handlers.presenters.ConnectionNotifier;

import java.util.List;

public abstract class TimedNotificationBuilder extends NotificationBuilder
{
    
    public TimedNotificationBuilder(Context context)
    {
        super(context);
    }
    
    // False once the notification was issued more than three seconds before the last connection change.
    protected final boolean isRecent(Bundle bundle)
    {
        // For example, with the change at 10000 ms an issue date of 8000 gives 11000 > 10000, so
        // the notification is recent, while 6000 gives 9000 > 10000, which is false. A bundle
        // without the date defaults to the change time itself and counts as recent.
        long l = BridgeConnectionHelper.getBridgeConnectionChangeDate(context).longValue();
        return BundleReader.getLongOrDefault(bundle, "NOTIFICATION_ISSUE_DATE", l) + 3000L > l;
    }
    
    @Override
    protected Presenter getCallback()
    {
        return new ConnectionNotifier();
    }
    
    @Override
    protected final List getActions(ObjectMetadata objectmetadata)
    {
        return listOf(new NotificationAction[] {
            new NotificationAction(getActionLabel(), new PerformActionClickListener(this, objectmetadata), new ApplicableCallable(this, objectmetadata), true)
        });
    }
    
    protected abstract String getActionLabel();
    
    // Declared here so that ApplicableCallable, in this package, may call it.
    @Override
    protected abstract boolean isApplicable(ObjectMetadata objectmetadata);
    
    protected abstract void performAction(Bundle bundle);
}
