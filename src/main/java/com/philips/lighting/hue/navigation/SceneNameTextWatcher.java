/*
 * Enables the popup's confirm button only while its input text is 1 to 32 characters long.
 */
package com.philips.lighting.hue.navigation;

import android.text.Editable;
import android.text.TextWatcher;

final class SceneNameTextWatcher
	implements TextWatcher
{

	private final PopupManager popup;

	final int maxLength;

	SceneNameTextWatcher(PopupManager popupmanager)
	{
		this.popup = popupmanager;
		this.maxLength = 32;
	}

	@Override
	public final void afterTextChanged(Editable arg0)
	{

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Does nothing while the popup has no dialog.
		if (popup.dialog != null)
		{
			// Reads the text from PopupManager, not from s. For example, 0 or 33 characters
			// disable confirm, and 32 enables it.
			if ((PopupManager.getInputText().length() > 0) && (PopupManager.getInputText().length() <= maxLength))
			{
				popup.setConfirmEnabled(true);
			}
			else
			{
				popup.setConfirmEnabled(false);
			}
		}
	}
}
