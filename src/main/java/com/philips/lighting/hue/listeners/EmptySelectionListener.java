package com.philips.lighting.hue.listeners;

import com.philips.lighting.hue.scene.SceneAction;

/**
 * A {@link SelectionListener} that does nothing.
 * 
 */
final class EmptySelectionListener implements SelectionListener
{
    /**
     * The selected action is discarded.
     */
    @Override
    public void onSelected(SceneAction pSceneAction)
    {
    }
}
