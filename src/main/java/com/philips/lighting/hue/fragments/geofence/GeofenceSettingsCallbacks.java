/*
 * Handles the geofence editor's toggle control on the shared SceneColorState model. Activating
 * opens a scene picker, deactivating opens a lamp picker, and toggling writes the flag into the
 * model. Each callback does nothing when the model is null.
 */
package com.philips.lighting.hue.fragments.geofence;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.listeners.ToggleListener;
import com.philips.lighting.hue.fragments.LampsSelectionFragment;
import com.philips.lighting.hue.fragments.devices.SelectSceneFragment;
import com.philips.lighting.hue.scenes.SceneColorState;

import java.util.Collections;

public final class GeofenceSettingsCallbacks implements ToggleListener
{
    /**
     * The activity is fetched once, when this object is built, so navigation goes through
     * whichever instance was current at that moment.
     */
    private HueContentActivity activity = HueContentActivity.getInstance();
    private SceneColorState sceneList;

    public GeofenceSettingsCallbacks(SceneColorState _sceneList)
    {
        this.sceneList = _sceneList;
    }

    @Override
    public final void onActivate()
    {
        if (sceneList != null)
        {
            // The scene picker starts from the model's startTime and is shown through the
            // activity's replaceFragment.
            SelectSceneFragment selectSceneFragment = SelectSceneFragment.newInstance(sceneList.startTime);
            activity.replaceFragment(selectSceneFragment, true);
        }
    }

    @Override
    public final void onDeactivate()
    {
        if (sceneList != null)
        {
            // The lamp picker receives the model's items and an empty set as its second argument.
            LampsSelectionFragment lightLampsSelectionFragment = LampsSelectionFragment.newInstance(sceneList.getItems(), Collections.emptySet());
            activity.replaceFragment(lightLampsSelectionFragment, true);
        }
    }

    @Override
    public final void onToggle(boolean isActive)
    {
        if (sceneList != null)
        {
            // The flag is copied as-is, so an active toggle marks the model as reversed.
            sceneList.reversed = isActive;
        }
    }
}
