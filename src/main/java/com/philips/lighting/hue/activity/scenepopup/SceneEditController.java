/*
 * Drives the pop-up for one scene, found in DatabaseCache by group and scene position. The
 * constructor records the scene's light brightnesses. A brightness change recalls a copy of the
 * scene scaled to the new value, with colour extras and identity cleared. onStart dismisses the
 * dialog and passes the scene's item id to the dashboard. onStop dismisses the dialog, logs
 * analytics, applies a zero-time hidden scene with SceneOffCallback, and sets the activity
 * background from the stored scene. cachedScene, built lazily from the stored scene, is the source
 * for both brightness recalls and the off step.
 */
package com.philips.lighting.hue.activity.scenepopup;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.common.helpers.BrightnessScaler;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.ScenePopupDialog;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundFactory;
import com.philips.lighting.hue.listeners.SceneListener;
import com.philips.lighting.hue.views.dashboard.DashboardHost;

import java.util.List;

public final class SceneEditController implements SceneListener
{
    private final DashboardHost dashboard;
    private final ScenePopupDialog dialog;
    private final int groupId;
    private final int sceneId;
    /**
     * Brightnesses are recorded once in the constructor and then used by applyScaledBrightness in
     * resetScene.
     */
    private final BrightnessScaler sceneHelper;
    /**
     * Built on first use and then reused, so changes made later to the stored scene are not seen
     * by brightness changes or onStop.
     */
    private LightCollection cachedScene;
    
    public SceneEditController(final DashboardHost dashboard, final ScenePopupDialog dialog, final int groupId, final int sceneId) {
        super();
        this.sceneHelper = new BrightnessScaler();
        this.dashboard = dashboard;
        this.dialog = dialog;
        this.groupId = groupId;
        this.sceneId = sceneId;
        // getScene must find the scene here, since getAllLights is called on its result.
        this.sceneHelper.recordBrightnesses(this.getScene().getAllLights());
    }
    
    private LightCollection getCachedScene() {
        if (this.cachedScene == null) {
            this.cachedScene = this.getScene().copyWithLightIds();
            // The id is set to -1 on the copyWithLightIds result, not on the stored scene.
            this.cachedScene.setId(-1L);
        }
        return this.cachedScene;
    }
    
    private DatabaseCache getDatabase() {
        return DatabaseCache.getInstance(this.dashboard.getActivity());
    }
    
    private LightCollection getScene() {
        // The cache instance is obtained with the dashboard's activity before the static
        // findByIndex lookup; the returned value is unused.
        this.getDatabase();
        return DatabaseCache.findByIndex(this.groupId, this.sceneId);
    }
    
    // Scales the lights to the given brightness and clears the scene's identity so it is applied as an ad-hoc state
    private void resetScene(final int brightness, final LightCollection lightCollection) {
        final List allLights = lightCollection.getAllLights();
        this.sceneHelper.applyScaledBrightness(allLights, brightness, false, true);
        for (final Light light : (List<Light>)allLights) {
            final LightState lightState = light.getLightState();
            // Every light loses its base colour temperature and colour picker properties, and gets
            // -55 for its alert and effect indices.
            lightState.setBaseColorTemperature(null);
            lightState.setColorPickerProperties((ColorPickerProperties)null);
            lightState.setAlertModeIndex(-55);
            lightState.setEffectIndex(-55);
        }
        // Name, description, unique id and primary scene id are emptied and the collection is
        // flagged modified.
        lightCollection.setUniqueId("");
        lightCollection.setName("");
        lightCollection.setDescription("");
        lightCollection.setPrimarySceneId("");
        lightCollection.setModified(true);
    }
    
    @Override
    public final void onSceneChanged(final int brightness, final boolean fromUser) {
        // Each change calls copyWithLightIds on cachedScene and resets and recalls that result,
        // leaving the cachedScene reference itself in place.
        final LightCollection copyWithLightIds = this.getCachedScene().copyWithLightIds();
        if (copyWithLightIds != null) {
            new StringBuilder("onBrightnessChanged : ").append(brightness);
            ViewUtils.noOpD();
            this.resetScene(brightness, copyWithLightIds);
            copyWithLightIds.recall();
        }
    }
    
    @Override
    public final void onStart() {
        this.dialog.dismiss();
        final DatabaseCache database = this.getDatabase();
        final int groupId = this.groupId;
        final int sceneId = this.sceneId;
        HueServiceManager.getInstance();
        // The item id for the group and scene positions becomes the dashboard's last update; if
        // there is none, -1 is passed.
        final Long findSceneId = HueServiceManager.getDataRepository().getItemIdForPosition(groupId, sceneId);
        long longValue;
        if (findSceneId != null) {
            longValue = findSceneId;
        }
        else {
            longValue = -1L;
        }
        AppAnalytics.getInstance();
        AppAnalytics.logSingleParamEvent("Dashboard_EditSceneSelected", "how", "scene pop-up");
        dashboard.setLastUpdate(longValue);
    }
    
    @Override
    public final void onStop() {
        this.dialog.dismiss();
        final LightCollection cachedScene = this.getCachedScene();
        if (cachedScene != null) {
            final LightCacheManager instance = LightCacheManager.getInstance();
            String s;
            // For example, with 5 cached lights, a 5-light scene logs "all" and a 3-light scene
            // logs "3".
            if (LightCacheManager.getCachedLights().size() == cachedScene.countLights()) {
                s = "all";
            }
            else {
                s = Integer.toString(cachedScene.countLights());
            }
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent("Dashboard_SceneOffUsed", "totalNrOfLamps", s);
            // A zero-time hidden scene is built from the scene's lights and applied.
            // SceneOffCallback then recalls it or switches the original lights off, depending on
            // which listener method LightCacheManager invokes.
            final LightCollection hiddenScene = SceneThumbnails.createZeroTimeHiddenScene(cachedScene.getAllLights());
            LightCacheManager.getInstance().applyScene(hiddenScene, new SceneOffCallback(this, hiddenScene, cachedScene));
        }
        final HueContentActivity hueContentActivity = (HueContentActivity)this.dashboard.getActivity();
        final LightCollection scene = this.getScene();
        // The stored scene is marked hidden and becomes the activity background; if it is not
        // found, only ViewUtils.noOpC runs.
        if (scene != null) {
            scene.setHidden(true);
            hueContentActivity.setState(BackgroundFactory.createBackground(hueContentActivity, scene), true);
            return;
        }
        ViewUtils.noOpC();
    }
}
