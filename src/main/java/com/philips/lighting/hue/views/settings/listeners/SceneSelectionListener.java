/*
 * Callbacks for changes to a scene selection, with a shared NO_OP instance for callers that need
 * no reaction.
 */
package com.philips.lighting.hue.views.settings.listeners;

import java.util.Set;

public interface SceneSelectionListener {
    SceneSelectionListener NO_OP = new NoOpSceneSelectionListener();

    void onClear();

    void onSelected(Set selectedSceneIds);

    void onUpdate();

    void onRefresh();
}
