/*
 * Builds the sidebar notification that offers bridge migration. It supplies fixed title, message
 * and applicability strings, and it applies while the migration manager reports the current bridge
 * as unmigrated. It offers one transfer action, which the listener and callable classes of this
 * package back. Dismissing it goes through DismissFragmentRunnable, which reaches the current
 * fragment through the activity field.
 */
package com.philips.lighting.hue.customcontrols.notifications.migration;

import android.content.Context;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;
import com.philips.lighting.hue.prefs.AppSettings;

import java.util.Collections;
import java.util.List;

public final class MigrateBridgeNotification extends NotificationBuilder
{
    /**
     * Package-visible so that DismissFragmentRunnable can reach getCurrentFragment through it.
     */
    HueContentActivity activity;

    public MigrateBridgeNotification(Context context, HueContentActivity activity)
    {
        super(context);
        this.activity = activity;
    }
    
    @Override
    protected final String getTitle()
    {
        return getString(R.string.TXT_Settings_MigrateBridge);
    }

    @Override
    protected final String getMessage()
    {
        return getString(R.string.TXT_SideBar_Message_MigrateBridge);
    }

    @Override
    protected final String getApplicabilityMessage()
    {
        return getString(R.string.TXT_SideBar_Message_MigrateBridge_Applicable);
    }

    @Override
    protected final boolean isApplicable(ObjectMetadata metadata)
    {
        // The metadata is ignored, which lets MigrationCallable pass null and still get a real
        // answer.
        return BridgeMigrationManager.getInstance().isCurrentUnmigrated();
    }

    @Override
    protected final boolean isInteractive()
    {
        // Stays interactive only while AppSettings reports the br2br notification as not yet
        // shown.
        return !AppSettings.getInstance(context).isBr2brNotificationShown();
    }

    @Override
    protected final List getActions(ObjectMetadata metadata)
    {
        // Builds one action: its click listener opens the migration screen, and its callable
        // re-checks applicability, returning Boolean true while the bridge is still unmigrated.
        return Collections.singletonList(new NotificationAction(getString(R.string.TXT_SideBar_Message_MigrateBridge_TransferButton),
            new TransferClickListener(this), new MigrationCallable(this), true));
    }

    @Override
    protected final Runnable getOnDismiss()
    {
        return new DismissFragmentRunnable(this);
    }
}
