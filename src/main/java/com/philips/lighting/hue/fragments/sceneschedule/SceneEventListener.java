/*
 * Connects a GeoFencingFragment's clicks to its SceneEventSwitchFragment. The toggle sets the
 * shared model's reversed flag, activate opens the scenes page, and deactivate opens the lights
 * page.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.listeners.ToggleListener;

final class SceneEventListener implements ToggleListener
{
    final SceneEventSwitchFragment owner;

    SceneEventListener( SceneEventSwitchFragment fragment )
    {
        owner = fragment;
    }

    @Override
    public final void onToggle( boolean on )
    {
        owner.sceneEventView.getModel().reversed = on;
    }

    @Override
    public final void onActivate()
    {
        owner.switchMode( SceneEventMode.SCENES );
    }

    @Override
    public final void onDeactivate()
    {
        owner.switchMode( SceneEventMode.LIGHTS );
    }
}
