/*
 * Confirm handler for the scene name popup. It logs a rename event or an edit event, passes the
 * entered text to the NameListener, then dismisses the popup.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.listeners.NameListener;

import java.util.Map;

final class SceneRenameClickListener
	implements android.content.DialogInterface.OnClickListener
{

	private final PopupManager popup;

	/**
	 * Used only to choose which analytics event is logged.
	 */
	final boolean isEdit;

	final NameListener scene;

	SceneRenameClickListener(PopupManager popupmanager, boolean isEdit1, NameListener namelistener)
	{
		this.popup = popupmanager;
		this.isEdit = isEdit1;
		this.scene = namelistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (!isEdit)
		{
			AppAnalytics.getInstance().logEvent("Dashboard_SceneRenamed", (Map) null);
		}
		else
		{
			AppAnalytics.getInstance().logEvent("Edit_SceneNameChanged", (Map) null);
		}
		// The text is handed on before the popup is dismissed.
		scene.onName(PopupManager.getInputText());
		popup.dismiss();
	}
}
