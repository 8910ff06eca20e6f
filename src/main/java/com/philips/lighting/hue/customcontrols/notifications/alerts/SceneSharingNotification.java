/*
 * Builds the scene sharing notification from string resources. It decides applicability by
 * comparing the app's last modification time with the data's creation time. Its upgrade and
 * disable actions each pair a click listener with a Callable that calls back into isApplicable
 * with the data captured when getActions ran.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;

import java.util.List;

/**
 * {@link NotificationBuilder} which represents a notification about scene sharing. It applies to notification data
 * created no earlier than the app's last modification.
 */
public final class SceneSharingNotification extends NotificationBuilder {
    
    public SceneSharingNotification(Context context) {
        super(context);
        // The passed context is kept for the last-modified lookup in isApplicable.
        this.appContext = context;
    }

    private Context appContext;
    
    @Override
    protected final String getTitle() {
        return getString(R.string.TXT_SideBar_Message_SceneSharing_Caption);
    }

    @Override
    protected final String getMessage() {
        return getString(R.string.TXT_SideBar_Message_SceneSharing_Text);
    }

    @Override
    protected final String getApplicabilityMessage() {
        return getString(R.string.TXT_SideBar_Message_SceneSharing_Applicability);
    }

    @Override
    protected final boolean isApplicable(final ObjectMetadata data) {
        // Data created at or after the app's last modification applies. For example, a
        // last-modified time of 1000 ms with a creation time of 1000 ms gives true, while a
        // creation time of 999 ms gives false.
        return (ViewUtils.getAppLastModified(this.appContext) <= data.created.getTime());
    }

    @Override
    protected final List<NotificationAction> getActions(final ObjectMetadata data) {
        // Upgrade comes before disable. The upgrade button reuses the new-software upgrade string
        // rather than a scene sharing string.
        return listOf(new NotificationAction(getString(R.string.TXT_SideBar_Message_NewSoftware_Upgrade), new SceneSharingUpgradeClickListener(this, data),
                new SceneSharingUpgradeCallable(this, data)), new NotificationAction(getString(R.string.TXT_SideBar_Message_SceneSharing_Disable),
                new DisableSceneSharingClickListener(this, data), new DisableSceneSharingCallable(this, data)));
    }
}
