/*
 * Routes the state events of an AutoSwitchFragment to page changes in its ActionSettingsFragment.
 * Dismiss opens REPEAT, reset opens FADE, start opens SCENES and stop opens LIGHTS, while the
 * enabled toggle writes straight into the shared SceneEditorState model.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.listeners.StateListener;

final class ActionListener implements StateListener
{
    final ActionSettingsFragment owner;

    ActionListener( ActionSettingsFragment fragment )
    {
        owner = fragment;
    }

    @Override
    public final void onDismiss()
    {
        owner.switchMode( ActionMode.REPEAT );
    }

    @Override
    public final void onEnabledChanged( boolean on )
    {
        owner.sceneEventView.getModel().setEnabled( on );
    }

    @Override
    public final void onReset()
    {
        owner.switchMode( ActionMode.FADE );
    }

    @Override
    public final void onStart()
    {
        owner.switchMode( ActionMode.SCENES );
    }

    @Override
    public final void onStop()
    {
        owner.switchMode( ActionMode.LIGHTS );
    }
}
