/*
 * Shows the new-app notification at most once while ValueStore keeps its flag, and only when
 * settings have not recorded it as shown. On every run it also logs to Flurry whether the second
 * app package is installed. The flag is keyed by this class's simple name and disappears when
 * ValueStore clears on an activity stop.
 */
package com.philips.lighting.hue.actions;

import android.content.pm.PackageManager;

import com.flurry.android.FlurryAgent;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.store.ValueStore;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.settings2.AppSettings;

import java.util.Collections;

public final class UpdateChecker implements Runnable {

    private final HueContentActivity activity;

    public UpdateChecker(HueContentActivity hueContentActivity) {
        this.activity = hueContentActivity;
    }

    @Override
    public final void run() {
        ValueStore store = ValueStore.getInstance();
        AppSettings.getInstance(this.activity);
        if (!AppSettings.wasNewAppNotificationShown() && store.get(UpdateChecker.class.getSimpleName()) == null) {
            // The flag is written before the notice is shown, so a repeat run in the same session
            // skips it.
            store.put(UpdateChecker.class.getSimpleName(), Boolean.valueOf(true));
            NotificationFacade.show(NotificationType.NEW_APP_AVAILABLE);
        }
        // Logged on every run, whether or not the notice appeared.
        FlurryAgent.logEvent("AppUpdate_update_installed", Collections.singletonMap("Installed", String.valueOf(isNewAppInstalled())));
    }

    private boolean isNewAppInstalled() {
        boolean z = true;
        PackageManager packageManager = this.activity.getPackageManager();
        try {
            // The lookup only tests presence; NameNotFoundException means the package is not
            // installed.
            packageManager.getPackageInfo("com.philips.lighting.hue2", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            z = false;
        }
        return z;
    }
}
