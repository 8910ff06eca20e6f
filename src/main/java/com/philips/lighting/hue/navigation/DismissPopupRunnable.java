/*
 * Runnable that calls dismissIfType with the type fixed at construction, so a type-checked
 * dismissal can be run later.
 */
package com.philips.lighting.hue.navigation;

final class DismissPopupRunnable
	implements Runnable
{

	private final PopupManager popup;

	final PopupType popupType;

	DismissPopupRunnable(PopupManager popupmanager, PopupType popuptype)
	{
		this.popup = popupmanager;
		this.popupType = popuptype;
	}

	@Override
	public final void run()
	{
		popup.dismissIfType(popupType);
	}
}
