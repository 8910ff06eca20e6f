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
		// The footer shows the notification title, or nothing while no notification is loaded.
		return fragment.notification == null ? "" : fragment.notification.title;
	}

	@Override
	public final Runnable getPrimaryAction()
	{
		return new ActionRunnable(this);
	}
}
