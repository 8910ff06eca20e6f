/*
 * Static entry points that show a notification in a white review dialog, and that check which
 * notification type the current review dialog shows. Both show methods do nothing when the
 * fragment manager is null.
 */
package com.philips.lighting.hue.navigation;

import android.support.v4.app.FragmentManager;

import com.flurry.android.FlurryAgent;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.fragments.sceneschedule.ScreenPage;

public class NotificationDialogs
{

	public static void showNotificationById(long id, FragmentManager manager)
	{
		if (manager != null)
		{
			showFragment(manager, new NotificationDialogFragment(id));
		}
	}

	public static void showNotification(ObjectMetadata notification, FragmentManager manager)
	{
		if (manager != null)
		{
			showFragment(manager, new NotificationDialogFragment(notification));
			// notification must be non-null because its status is read here. Only
			// NEW_APP_AVAILABLE logs an analytics event.
			switch (notification.status)
			{
			case NEW_APP_AVAILABLE:
				FlurryAgent.logEvent("AppUpdate_dialog_shown");
				break;

			default:
				break;
			}


		}
	}

	private static void showFragment(FragmentManager manager, NotificationDialogFragment fragmentToShow)
	{
		NotificationDialogs.class.getSimpleName();
		ViewUtils.logDebug();
		ReviewDialogFragment dialog = ReviewDialogFragment.newWhiteInstance();
		// The notification fragment acts as both the dialog's presenter and its lifecycle handler.
		dialog.setPresenter(fragmentToShow);
		dialog.setLifecycle(fragmentToShow);
		// The ReviewDialogFragment class name serves as the fragment tag.
		dialog.show(manager, ViewUtils.getClassName(ReviewDialogFragment.class));
	}

	public static boolean hasNotification(final ObjectMetadata notification)
	{
		// True only for non-null metadata whose status matches the type the current dialog shows.
		return notification != null && isShowingType(notification.status);
	}

	public static boolean isShowingType(final NotificationType notificationType)
	{
		// Returns false when no review dialog is current, when its presenter is not a
		// NotificationDialogFragment, or when no notification is loaded.
		final ReviewDialogFragment dialog = ReviewDialogFragment.getCurrent();
		if (dialog != null)
		{
			ScreenPage screen = dialog.getPresenter();
			if (screen instanceof NotificationDialogFragment)
			{
				NotificationDialogFragment fragment = (NotificationDialogFragment) screen;
				if (fragment.notification != null)
				{

					// A loaded notification's bridge is dereferenced without a check here.
					return fragment.notification.bridge.status == notificationType;
				}
			}
		}
		return false;
	}
}
