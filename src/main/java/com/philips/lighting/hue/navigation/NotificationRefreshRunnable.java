/*
 * Pushes the fragment's current notification, possibly null, into its review view.
 */
package com.philips.lighting.hue.navigation;

final class NotificationRefreshRunnable
	implements Runnable
{

	final NotificationDialogFragment fragment;

	NotificationRefreshRunnable(NotificationDialogFragment parent)
	{
		fragment = parent;
	}

	@Override
	public final void run()
	{
		fragment.reviewView.setNotificationModel(fragment.notification);
	}

}
