package com.philips.lighting.hue.common.notification;

import android.os.Bundle;

import com.philips.lighting.hue.common.database.dao.NotificationTable;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

/**
 * Contract that NotificationFacade calls through NotificationServiceHolder.
 */
public interface NotificationService {

	/**
	 * Shows a notification.
	 */
	void show(NotificationType status);

	/**
	 * Shows a notification with extras.
	 */
	void showWithExtras(NotificationType status, Bundle extras);

	/**
	 * Removes a notification record.
	 */
	void dispatch(ObjectMetadata record);

	/**
	 * Hides a notification.
	 */
	void hide(NotificationType status);

	/**
	 * Stores a notification record and reports it as changed.
	 */
	void cancel(ObjectMetadata record);

	/**
	 * Gets the notifications table.
	 */
	NotificationTable getHistory();

        /**
         * NotificationDispatcher stores this flag, but its show, hide, dispatch and cancel paths
         * never read it.
         */
        public boolean isSuppressed();

        public void setSuppressed(boolean suppressed);
}
