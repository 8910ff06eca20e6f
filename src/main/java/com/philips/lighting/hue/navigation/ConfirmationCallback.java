/*
 * Adapts a confirm runnable and a cancel runnable to LifecycleCallback. onRefresh dismisses the
 * popup if it is a confirmation dialog and then runs confirm. onOpen runs cancel, and onClose does
 * nothing.
 */
package com.philips.lighting.hue.navigation;

import com.philips.lighting.hue.common.callback.LifecycleCallback;

final class ConfirmationCallback
	implements LifecycleCallback
{

	final PopupManager popup;

	final Runnable onConfirm;

	final Runnable onCancel;

	ConfirmationCallback(PopupManager popupmanager, Runnable runnable, Runnable runnable1)
	{
		this.popup = popupmanager;
		this.onConfirm = runnable;
		this.onCancel = runnable1;
	}

	@Override
	public final void onClose()
	{

	}

	@Override
	public final void onRefresh()
	{
		popup.dismissIfType(PopupType.PU_CONFIRMATION_DIALOG);
		onConfirm.run();
	}

	@Override
	public final void onOpen()
	{
		onCancel.run();
	}

}
