package com.philips.lighting.hue.activity.scenepopup;

import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.listeners2.LightListListener;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Listener for the hidden scene applied in SceneEditController.onStop. A list result or a light
 * reset persists the hidden scene, and onListAt switches the original scene's lights off.
 */
final class SceneOffCallback implements LightListListener
{
    final SceneEditController owner;
    final LightCollection scene;
    final LightCollection originalScene;
    
    SceneOffCallback(final SceneEditController owner, final LightCollection scene, final LightCollection originalScene) {
        super();
        this.owner = owner;
        this.scene = scene;
        this.originalScene = originalScene;
    }
    
    @Override
    public final void onList(final List list) {
        // Same call as in onLightsReset, so both outcomes persist the hidden scene identically.
        BridgeManager.getInstance().recallScene(this.scene, true);
        ViewUtils.noOpD();
    }
    
    // Switches every light of the original scene off
    @Override
    public final void onListAt(final List list, final int n) {
        final Iterator<Light> iterator = this.originalScene.getAllLights().iterator();
        while (iterator.hasNext()) {
            // The off state is applied and sent (isUpdatable sends the item) per light, on the result of duplicate()
            // rather than on the scene's own light object.
            final Light copy = iterator.next().duplicate();
            copy.applyState(LightState.createOff());
            copy.isUpdatable();
        }
        ViewUtils.noOpD();
    }
    
    @Override
    public final void onLightsReset() {
        BridgeManager.getInstance().recallScene(this.scene, true);
        ViewUtils.noOpD();
    }
}
