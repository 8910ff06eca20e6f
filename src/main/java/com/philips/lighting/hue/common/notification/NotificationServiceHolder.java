/*
 * Holds the process-wide NotificationService in an eagerly created singleton. It starts with
 * NoOpNotificationService, and setService ignores null, so the held service is never null.
 */
package com.philips.lighting.hue.common.notification;

public final class NotificationServiceHolder {

	private static NotificationServiceHolder instance = new NotificationServiceHolder();
	private NotificationService service = new NoOpNotificationService();

	public static NotificationServiceHolder getInstance() {
		return instance;
	}

	public final void setService(final NotificationService value) {
		if (value != null) {
			this.service = value;
		}
	}

	public final NotificationService getService() {
		return service;
	}

	private NotificationServiceHolder() {
	}
}
