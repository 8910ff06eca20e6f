/*
 * Gives the app static entry points that forward to whichever NotificationService
 * NotificationServiceHolder currently holds, so callers need not know whether a dispatcher or the
 * no-op service is installed.
 */
package com.philips.lighting.hue.common.notification;

import android.content.res.Resources;
import android.os.Bundle;

import com.philips.lighting.hue.common.database.dao.NotificationTable;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public final class NotificationFacade {

	public static void show(NotificationType status) {
		NotificationServiceHolder.getInstance().getService().show(status);
	}

	public static void showWithExtras(NotificationType status, Bundle extras) {
		NotificationServiceHolder.getInstance().getService().showWithExtras(status, extras);
	}

	public static void hide(NotificationType status) {
		NotificationServiceHolder.getInstance().getService().hide(status);
	}

	public static void dispatch(ObjectMetadata record) {
		NotificationServiceHolder.getInstance().getService().dispatch(record);
	}

	public static void cancel(ObjectMetadata record) {
		NotificationServiceHolder.getInstance().getService().cancel(record);
	}

	public static NotificationTable getHistory() {
		return NotificationServiceHolder.getInstance().getService().getHistory();
	}

	public static boolean isActive(NotificationType status) {
		// A type counts as active while the history holds at least one record of it. With the
		// no-op service, getHistory throws instead.
		return !getHistory().findByType(status).isEmpty();
	}
	
	public static void showWithDimming(final NotificationType status, final Resources resources) {
		// Will dim the HUD depending on the resources
		Bundle bundle = new Bundle();
		// Phones get the dim-behind flag set to true and tablets get false.
		bundle.putBoolean("HUD_DIM_BEHIND", !ViewUtils.isTablet(resources));
		NotificationServiceHolder.getInstance().getService().showWithExtras(status, bundle);
	}

        public static void showUpdating(final Bridge bridge) {
		// The HUD is built inside HudProgressTask, which is posted through MainThreadHelper rather
		// than shown directly.
		MainThreadHelper.post(new HudProgressTask(bridge));
	}
}
