/*
 * Reacts to the result of a bridge software update check. When the bridge changed, the global
 * update state is reset to NO_UPDATE and a DisconnectTask for that bridge is posted to the main
 * thread. When nothing changed, only a showing HUD_UPDATING popup is dismissed.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateListener;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.UpdateState;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.navigation.PopupType;

final class BridgeUpdateCallbacks implements BridgeStateListener
{
    final LightCacheManager owner;


    BridgeUpdateCallbacks(LightCacheManager lightCacheManager)
    {
        this.owner = lightCacheManager;
    }


    @Override
    public final void onBridgeChanged(Bridge bridge)
    {
        String message = "onBridgeUpdateSoftwareSuccess for bridge ip: " + bridge.configuration.ipAddress;
        ViewUtils.noOpD();

        // The update state is cleared before the disconnect is queued, so it is already NO_UPDATE
        // when the task runs.
        BridgeManager.setUpdateState(UpdateState.NO_UPDATE);

        MainThreadHelper.post(new DisconnectTask(this, bridge));
    }


    @Override
    public final void onNoChange()
    {
        ViewUtils.noOpD();

        // The dismiss happens only when the popup on screen is of the HUD_UPDATING type, so other
        // popups stay open.
        if (PopupManager.getInstance().isTypeShowing(PopupType.HUD_UPDATING))
        {
            ViewUtils.noOpD();

            PopupManager.getInstance().dismiss();
        }
    }

}
