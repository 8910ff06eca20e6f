/*
 * Routes a dialog button click to PopupManager.dismiss(), which ignores the click while a
 * persistent popup type is current.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    final PopupManager popupManager;

    DismissClickListener( final PopupManager popupManager )
    {
        this.popupManager = popupManager;
    }

    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        this.popupManager.dismiss();
    }
}
