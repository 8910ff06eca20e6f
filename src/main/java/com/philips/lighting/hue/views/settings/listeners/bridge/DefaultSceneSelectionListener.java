/*
 * Funnels all four selection callbacks into one onChanged hook, which is empty by default.
 * Subclasses override onChanged and may also override onSelected and onUpdate, but onClear and
 * onRefresh are final and always reach onChanged.
 */
package com.philips.lighting.hue.views.settings.listeners.bridge;

import com.philips.lighting.hue.views.settings.listeners.SceneSelectionListener;

import java.util.Set;

public class DefaultSceneSelectionListener implements SceneSelectionListener {
    @Override
    public final void onClear() {
        onChanged();
    }

    @Override
    public void onSelected(Set selectedSceneIds) {
        onChanged();
    }

    @Override
    public void onUpdate() {
        onChanged();
    }

    @Override
    public final void onRefresh() {
        onChanged();
    }

    public void onChanged() {
    }
}
