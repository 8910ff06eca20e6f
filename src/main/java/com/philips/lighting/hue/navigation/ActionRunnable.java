/*
 * Primary action of a notification dialog. When a notification is loaded, it runs that
 * notification's clear callback and then the review dialog's dismiss runnable. With no
 * notification loaded, it does nothing.
 */
package com.philips.lighting.hue.navigation;

import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;

final class ActionRunnable implements Runnable
{

	final NotificationActionProvider provider;

	ActionRunnable(NotificationActionProvider parent)
	{
		provider = parent;
	}

	@Override
	public final void run()
	{
		if (provider.fragment.notification != null)
		{
			provider.fragment.notification.onClear.run();
			ReviewDialogFragment.getDismissRunnable().run();
		}
	}
}
