/*
 * Makes selecting a scene apply it straight away by building a new SceneActions toolbar and
 * running its primary action.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.actions.Action;

final class SceneSelectionListener implements Action
{
    final SceneFragment owner;

    SceneSelectionListener( SceneFragment sceneFragment )
    {
        owner = sceneFragment;
    }

    @Override
    public final void execute()
    {
        owner.createToolbar().getPrimaryAction().run();
    }
}
