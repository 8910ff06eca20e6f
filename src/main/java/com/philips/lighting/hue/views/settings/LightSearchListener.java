/*
 * Receives light-search callbacks and updates LightSearchManager. Newly added lights go into its
 * foundLights map and a delayed processing pass is scheduled. A start clears earlier results, and
 * an error or cancel sets searchPending and asks the manager whether to retry or end the search.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.common.bridge.listeners.LightStateListenerAdapter;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

final class LightSearchListener extends LightStateListenerAdapter {
    final LightSearchManager manager;

    LightSearchListener(final LightSearchManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(final int code,final String message) {
        super.onError(code, message);
        ViewUtils.noOpD();
        this.manager.searchPending = true;
        this.manager.checkSearchStatus();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Resets the notifier's found count and tells listeners to clear before any new result
        // arrives.
        this.manager.resultNotifier.onClear();
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        ViewUtils.noOpD();
        this.manager.searchPending = true;
        this.manager.checkSearchStatus();
    }

    @Override
    public final void onLightsAdded(final List lights) {
        super.onLightsAdded(lights);
        for (final Light light : (List<Light>) lights) {
            new StringBuilder("New light FOUND: ").append(light.getUniqueId()).append("  ").append(light.getName())
            .toString();
            ViewUtils.noOpD();
            // Keyed by unique id, so a light reported twice keeps only its latest instance.
            this.manager.foundLights.put(light.getUniqueId(), light);
        }
        this.manager.scheduleRetry();
    }
}
