/*
 * Handles OK for the rename-page popup opened with a caller-supplied dismiss listener. A name of 1
 * to 32 characters goes to the callback. An empty or longer name shows a notification instead, and
 * the callback is not called.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationFacade;

final class NameOkClickListener implements DialogInterface.OnClickListener
{
    final PopupManager  popupManager;

    final StringCallback callback;

    NameOkClickListener( final PopupManager popupManager, final StringCallback callback )
    {
        this.popupManager = popupManager;
        this.callback = callback;
    }

    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        // Both ends of the range are inclusive. For example, 32 characters go to the callback,
        // while 0 or 33 show FB_INVALID_NAME_32CHARACTERS.
        if ( PopupManager.getInputText().length() > 0 && PopupManager.getInputText().length() <= 32 )
        {
            PopupManager.getInstance();
            this.callback.onValue( PopupManager.getInputText() );
        }
        else
        {
            NotificationFacade.show( NotificationType.FB_INVALID_NAME_32CHARACTERS );
        }
    }
}
