/*
 * Handles the soft keyboard's Done action on the bridge name field of MyBridgeAdapter. A name that
 * passes MyBridgeAdapter.isValidBridgeName ends editing, is stored through owner.bridge, and focus
 * goes back to the bridge view. Any other name shows the incorrect-name notification and leaves
 * the field as typed.
 */
package com.philips.lighting.hue.adapters;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class BridgeNameEditorActionListener implements TextView.OnEditorActionListener
{
    final MyBridgeAdapter owner;

    BridgeNameEditorActionListener(MyBridgeAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean flag = false;
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            if (MyBridgeAdapter.isValidBridgeName(v))
            {
                owner.bridge.endEditing();
                owner.bridge.setBridgeName(String.valueOf(v.getText()));
                owner.bridge.requestFocus();
            }
            else
            {
                NotificationFacade.show(NotificationType.FB_INCORRECT_BRIDGE_NAME);
            }
            // Done is reported as handled in both branches, so the editor's default Done behaviour
            // does not run; any other action id returns false.
            flag = true;
        }
        return flag;
    }
}
