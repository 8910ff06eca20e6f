package com.philips.lighting.hue.navigation;

import com.philips.lighting.hue.customcontrols.DefaultPopupContent;

final class NotificationActionProvider extends DefaultPopupContent
{

	final NotificationDialogFragment fragment;

	NotificationActionProvider(NotificationDialogFragment parent)
	{
		fragment = parent;
	}

	@Override
	public final String getFooterText()
	{
		// The footer shows the notification title. Precondition: a notification is loaded.
		return fragment.notification.title;
	}

	@Override
	public final Runnable getPrimaryAction()
	{
		return new ActionRunnable(this);
	}
}
