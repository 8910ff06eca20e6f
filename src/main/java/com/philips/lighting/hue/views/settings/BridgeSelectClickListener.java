/*
 * On click, asks the shared PopupManager to show the enter-IP popup, handing it the owning
 * FindNewBridgeView's inputSuccessListener; the clicked view is unused.
 */
package com.philips.lighting.hue.views.settings;

import android.view.View;

import com.philips.lighting.hue.navigation.PopupManager;

final class BridgeSelectClickListener implements View.OnClickListener
{
    final FindNewBridgeView view;
    
    BridgeSelectClickListener(final FindNewBridgeView view)
    {
        this.view = view;
    }
    
    @Override
    public final void onClick(final View source)
    {
        PopupManager.getInstance().showEnterIp(this.view.inputSuccessListener);
    }
}
