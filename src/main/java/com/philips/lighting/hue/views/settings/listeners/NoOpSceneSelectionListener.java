/*
 * SceneSelectionListener whose callbacks all do nothing, used as SceneSelectionListener.NO_OP in
 * place of a null listener.
 */
package com.philips.lighting.hue.views.settings.listeners;

import java.util.Set;

final class NoOpSceneSelectionListener implements SceneSelectionListener {
    @Override
    public final void onClear() {}

    @Override
    public final void onSelected(final Set selectedSceneIds) {}

    @Override
    public final void onUpdate() {}

    @Override
    public final void onRefresh() {}
}
