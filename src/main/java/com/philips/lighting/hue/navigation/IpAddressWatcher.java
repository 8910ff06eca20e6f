/*
 * Turns the OK button of the IP entry popup on and off while the user types. On each text change
 * it reads the current input through PopupManager and asks Diagnostics.isValidIpAddress to judge
 * it. showEnterIp starts with OK disabled, so OK is enabled only once a change yields a valid
 * address.
 */
package com.philips.lighting.hue.navigation;

import android.text.Editable;
import android.text.TextWatcher;

import com.philips.lighting.hue.diagnostics.Diagnostics;

final class IpAddressWatcher implements TextWatcher
{
    final PopupManager popupManager;

    IpAddressWatcher( final PopupManager popupManager )
    {
        this.popupManager = popupManager;
    }

    @Override
    public final void beforeTextChanged( final CharSequence s, final int start, final int count, final int after ) {}

    @Override
    public final void onTextChanged( final CharSequence s, final int start, final int before, final int count )
    {
        // A text change can arrive while no dialog has been created yet. setConfirmEnabled does
        // not check for null, so it is only called inside this guard.
        if ( this.popupManager.dialog != null )
        {
            // The check uses the text from PopupManager.getInputText() rather than the
            // CharSequence passed in.
            if ( Diagnostics.isValidIpAddress( PopupManager.getInputText() ) )
            {
                this.popupManager.setConfirmEnabled( true );
            }
            else
            {
                this.popupManager.setConfirmEnabled( false );
            }
        }
    }

    @Override
    public final void afterTextChanged( final Editable s ) {}
}
