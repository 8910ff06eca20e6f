package com.philips.lighting.hue.listeners;

import com.philips.lighting.hue.scene.EditAction;
import com.philips.lighting.hue.scene.SceneAction;

/**
 * The {@link SceneProvider} is a provider which will answer scene related queries.
 * 
 */
public interface SceneProvider
{
    /**
     * Answers for one action at a time. No selection list is exposed, so callers must ask per
     * action.
     */
    boolean canApply(SceneAction action);

    /**
     * Returns the current {@link EditAction}.
     * 
     * @return The current edit action.
     */
    EditAction getScene();
}
