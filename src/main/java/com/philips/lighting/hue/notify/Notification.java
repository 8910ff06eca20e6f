/*
 * The single-method contract that NotificationExecutor runs synchronously.
 */
package com.philips.lighting.hue.notify;

public interface Notification {
	public abstract void run();
}
