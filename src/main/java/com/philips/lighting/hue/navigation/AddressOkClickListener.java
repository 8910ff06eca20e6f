/*
 * Turns the OK click of an input popup into a string callback. If the popup on screen is the
 * manual IP entry, it first logs an "ok" dismiss event. It then passes the current input text to
 * the callback without checking it.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.bridge.AppAnalytics;

final class AddressOkClickListener implements DialogInterface.OnClickListener
{
    final PopupManager  popupManager;

    final StringCallback callback;

    AddressOkClickListener( final PopupManager popupManager, final StringCallback callback )
    {
        this.popupManager = popupManager;
        this.callback = callback;
    }

    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        if ( this.popupManager.currentType == PopupType.PU_ENTER_IP )
        {
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent("Settings_ManualIpPopupShown", "dismiss", "ok" );
        }
        PopupManager.getInstance();
        // The text is read through PopupManager.getInputText() when the click happens, not from
        // the dialog argument. The getInstance() call above discards its result.
        this.callback.onValue( PopupManager.getInputText() );
    }
}
