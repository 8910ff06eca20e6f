/*
 * Turns the OK button of the add-device-number popup on and off while the user types. OK is
 * enabled only when the input is exactly 6 characters long.
 */
package com.philips.lighting.hue.navigation;

import android.text.Editable;
import android.text.TextWatcher;

final class SerialNumberWatcher implements TextWatcher
{
    final PopupManager popupManager;

    SerialNumberWatcher( final PopupManager popupManager )
    {
        this.popupManager = popupManager;
    }

    @Override
    public final void beforeTextChanged( final CharSequence s, final int start, final int count, final int after ) {}

    @Override
    public final void onTextChanged( final CharSequence s, final int start, final int before, final int count )
    {
        if ( this.popupManager.dialog != null )
        {
            // Only the length is checked here, not the characters. For example, 5 or 7 characters
            // disable OK, and 6 enable it.
            if ( PopupManager.getInputText().length() == 6 )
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
