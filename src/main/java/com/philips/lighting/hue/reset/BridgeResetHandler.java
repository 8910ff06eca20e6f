/*
 * Reacts to the start and stop of a bridge reset. An optional Runnable runs at both points. On
 * start, the handler reads the active bridge, turns off the schedule check, asks whether that
 * bridge has an identifier, and queries the 1.1 update flag when the bridge is not ready. On stop,
 * it shows the set-timezone notification.
 */
package com.philips.lighting.hue.reset;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.StartStopCallback;
import com.philips.lighting.hue.common.helpers.BridgeHelper;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.settings2.AppSettings;

public final class BridgeResetHandler implements StartStopCallback {
    private Context context;
    /**
     * May be null when the one-argument constructor is used. runCallback then does nothing.
     */
    private final Runnable callback;

    public BridgeResetHandler(final Context context, final Runnable callback) {
        this.context = context;
        this.callback = callback;
    }

    public BridgeResetHandler(final Context context) {
        this(context, null);
    }

    @Override
    public final void onStart() {
        // The callback runs before any bridge state is read.
        runCallback();
        Bridge bridge = LightCacheManager.getInstance().getActiveBridge();
        AppSettings.getInstance(context);
		AppSettings.setNeedCheckSchedules(false);
		// Readiness is read before the identifier check runs.
		boolean needToMigrate = !LightCacheManager.getInstance().isBridgeReady();
        BridgeHelper.hasBridgeIdentifier(context, bridge);
        if (needToMigrate) {
            com.philips.lighting.hue.prefs.AppSettings.getInstance(context.getApplicationContext()).isUpdatedFrom11();
        }
    }

    @Override
    public final void onStop() {
        runCallback();
        NotificationFacade.show(NotificationType.SBM_SET_TIMEZONE);
    }

    private void runCallback() {
        if (callback != null) {
            callback.run();
        }
    }
}
