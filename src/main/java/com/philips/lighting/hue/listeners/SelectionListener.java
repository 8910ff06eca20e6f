package com.philips.lighting.hue.listeners;

import com.philips.lighting.hue.scene.SceneAction;

/**
 * Listener which defines a contract for objects that wish to receive a selection update of a given
 * {@link SceneAction}.
 * 
 */
public interface SelectionListener
{
    /**
     * EMPTY ignores every selection and can stand in for null.
     */
    public static final SelectionListener EMPTY = new EmptySelectionListener();

    void onSelected(SceneAction pAction);
}
