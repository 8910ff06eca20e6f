package com.philips.lighting.hue.common.ui.message;

public interface MessageCallback {

	/**
	 * NotificationMessage uses this until setCallback() is given a real callback.
	 */
	MessageCallback NO_OP = new NoOpMessageCallback();

    /**
     * Callback to signal that a notification has been provided or updated along with the notification.
     * 
     * @param n The new notification to provide.
     */
    void onNotified(NotificationMessage n);

}
