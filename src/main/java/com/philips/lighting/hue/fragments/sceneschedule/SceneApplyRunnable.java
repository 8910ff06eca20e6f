/*
 * Applies the scene page by loading the LightCollection stored under the first selected scene id.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;

final class SceneApplyRunnable implements Runnable
{
    final SceneActions owner;

    SceneApplyRunnable( SceneActions actions )
    {
        owner = actions;
    }

    @Override
    public final void run()
    {
        long sceneId = owner.owner.sceneView.getFirstSelectedSceneId();
        LightCollection list = HueServiceManager.getInstance().loadById( sceneId, LightCollection.class );
        // When nothing is loaded for that id, neither the callback nor the done action runs, so
        // the page stays open.
        if ( list != null )
        {
            owner.owner.sceneCallback.onPojoReceived( list );
            owner.owner.applyAction.run();
        }
    }
}
