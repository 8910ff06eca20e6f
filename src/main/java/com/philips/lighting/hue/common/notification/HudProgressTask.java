/*
 * Builds the extras for a progress-bar HUD_UPDATING notification and shows it through
 * NotificationFacade. NotificationFacade.showUpdating posts run through MainThreadHelper. The bar
 * duration is the upload timeout that SideLoadUpdater reports for the bridge given at
 * construction.
 */
package com.philips.lighting.hue.common.notification;

import android.os.Bundle;

import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.wrappers.sdk.SideLoadUpdater;

final class HudProgressTask implements Runnable {

	final Bridge bridge;

	HudProgressTask(Bridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		Bundle progressExtras = new Bundle();
		progressExtras.putBoolean("HUD_NOTIFICATION_PROGRESS_BAR_TYPE", true);

		long timeout = SideLoadUpdater.getUploadTimeout(bridge);

		progressExtras.putLong("HUD_NOTIFICATION_PROGRESS_BAR_DURATION", timeout);
		NotificationFacade.showWithExtras(NotificationType.HUD_UPDATING, progressExtras);
	}
}
