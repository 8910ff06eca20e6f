/*
 * Builds the new-app notification from two fixed strings, with a Download action, a Learn More
 * action and a dismiss runnable, each given this builder. It applies to any metadata. It stays
 * interactive until AppSettings reports the new-app notification as shown. markNotificationShown
 * stores the flag, and openLink calls it before running the navigation dismiss action and opening
 * the link through a WebLauncher built on the activity.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import android.app.Activity;
import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;
import com.philips.lighting.hue.fragments.navigation.NavigationActions;
import com.philips.lighting.hue.actions.WebLauncher;
import com.philips.lighting.hue.customcontrols.notifications.alerts.AppUpdateCloseRunnable;
import com.philips.lighting.hue.customcontrols.notifications.alerts.AppUpdateDownloadClickListener;
import com.philips.lighting.hue.customcontrols.notifications.alerts.AppUpdateInfoClickListener;

import java.util.List;

public final class AppUpdateNotificationBuilder extends NotificationBuilder
{
    
    /**
     * Kept for openLink, which builds its WebLauncher from this activity rather than from the
     * context.
     */
    final Activity activity;
    
    // Marks the notification as shown, runs the dismiss action and opens the given link.
    public static void openLink(AppUpdateNotificationBuilder builder, String link)
    {
        // Storing the flag before navigating means the shown state is recorded even if a later
        // step throws.
        builder.markNotificationShown();
        NavigationActions.getDismissAction().run();
        new WebLauncher(builder.activity).open(link);
    }
    
    public AppUpdateNotificationBuilder(Context context, Activity activity1)
    {
        super(context);
        activity = activity1;
    }
    
    @Override
    protected final String getTitle()
    {
        return getString(R.string.OldApp_NewAppAvailable);
    }
    
    @Override
    protected final String getMessage()
    {
        return getString(R.string.Notification_NewApp);
    }
    
    @Override
    protected final boolean isInteractive()
    {
        // This is checked against persisted settings on each call, so the answer can change
        // between builds of the same builder.
        return !AppSettings.getInstance(context).wasNewAppNotificationShown();
    }
    
    @Override
    protected final boolean isApplicable(com.philips.lighting.hue.common.pojos.ObjectMetadata objectmetadata)
    {
        // The metadata is ignored, and the notification applies unconditionally; only the
        // interactive state depends on settings.
        return true;
    }
    
    @Override
    protected final Runnable getOnDismiss()
    {
        return new AppUpdateCloseRunnable(this);
    }
    
    @Override
    protected final List getActions(com.philips.lighting.hue.common.pojos.ObjectMetadata objectmetadata)
    {
        // The actions come in a fixed order, Download then Learn More, and each listener gets this
        // builder rather than the metadata.
        return listOf(new NotificationAction[] {
            new NotificationAction(getString(R.string.Button_Download), new AppUpdateDownloadClickListener(this)), new NotificationAction(getString(R.string.Button_LearnMore), new AppUpdateInfoClickListener(this))
        });
    }
    
    public final void markNotificationShown()
    {
        // The key is written directly through the settings store, always with true; nothing here
        // clears it again.
        AppSettings.getInstance(context).store.putBoolean("WAS_NEW_APP_NOTIFICATION_SHOWN", true);
    }
}
