/*
 * On back press in the bridge name field, ends editing, puts back the name held by owner.bridge so
 * unsaved input is discarded, and returns focus to the bridge view.
 */
package com.philips.lighting.hue.adapters;

import com.philips.lighting.hue.views.custom.EditText;
import com.philips.lighting.hue.views.custom.OnBackListener;

final class BridgeNameResetListener implements OnBackListener
{
    final MyBridgeAdapter owner;

    BridgeNameResetListener(MyBridgeAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onBack(EditText editText)
    {
        owner.bridge.endEditing();
        editText.setText(owner.bridge.getBridgeName());
        owner.bridge.requestFocus();
        return false;
    }
}
