/*
 * Completes a scene save task for SdkCommandDispatcher and keeps the SceneInfo it was created for.
 * A success dismisses the HUD and reports success. A bridge answer first hands the scene to
 * BridgeManager.applySceneInfo and then reports success. An error goes to handleError and then to
 * reportFailed.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class SaveSceneCallback implements com.philips.lighting.hue.sdkcallbacks.SdkSimpleCallback
{
    final CommandTask target;

    final PropertyListener callback;

    final SdkCommandDispatcher owner;

    /**
     * The scene passed to applySceneInfo when the bridge answers; no other method reads it.
     */
    final SceneInfo scene;

    SaveSceneCallback( final SdkCommandDispatcher dispatcher,
                       final CommandTask target,
                       final PropertyListener callback,
                       final SceneInfo scene )
    {
        owner = dispatcher;
        this.target = target;
        this.callback = callback;
        this.scene = scene;
    }

    @Override
    public void onRequestSuccess()
    {
        ViewUtils.logDebug();
        // The HUD is dismissed before the owner is notified.
        owner.dismissHud();
        owner.reportSucceeded( target, callback );
    }

    /**
     * The created scene's light states are sent (BridgeManager.applySceneInfo) before the owner is called.
     */
    @Override
    public void onBridgeAnswer( final Map success_,
                   final List errors )
    {
        final String message = "saveSceneWithCurrentLightStates onStateUpdate: " + success_;
        ViewUtils.logDebug();
        BridgeManager.getInstance().applySceneInfo( scene );
        owner.reportSucceeded( target, callback );
    }

    @Override
    public void onRequestError( final int code,
                   final String message )
    {
        ViewUtils.logDebug();
        owner.handleError( code );
        // The error code is not stored in task.errorCode, and the HUD is not dismissed on this
        // path.
        owner.reportFailed( target, callback );
    }
}
