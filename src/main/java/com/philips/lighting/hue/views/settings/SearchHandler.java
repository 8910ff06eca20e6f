/*
 * Runs one processing pass of the light search on the main looper. It adds missed lights to the
 * manager's foundLights, logs how many are waiting and lets matchConnectedLights pick those that
 * correspond to cached entries. Those and their light-source members leave the map and are saved
 * through saveNewLights. The manager then decides whether to retry or end, and the map is emptied
 * once the light search has ended.
 */
package com.philips.lighting.hue.views.settings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

final class SearchHandler extends Handler {
    final LightSearchManager manager;

    SearchHandler(final LightSearchManager manager, final Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Done first so cached lights without a device are handled in this same pass.
        this.manager.collectMissedLights();
        StringBuilder sb;
        if (!this.manager.foundLights.isEmpty()) {
            sb = new StringBuilder("processFoundLights: ").append(LightSearchManager.formatLightIds(this.manager.foundLights.values()));
            ViewUtils.noOpD();
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent("Settings_LightsFound", "nr", Integer.toString(this.manager.foundLights.size()));
            final List lightsToBeProcessed = LightSearchManager.matchConnectedLights(this.manager.foundLights.values());
            if (!lightsToBeProcessed.isEmpty()) {
                sb = new StringBuilder("lightsToBeProcessed: ").append(LightSearchManager.formatLightIds(lightsToBeProcessed));
                ViewUtils.noOpD();
            }
            for (final Light light : (List<Light>) lightsToBeProcessed) {
                // Unmatched entries stay for the next pass: with A and B waiting and only A
                // matched, B is tried again two seconds later.
                this.manager.foundLights.remove(light.getUniqueId());
                if (light instanceof MultiLightSource) {
                    final List strings = ((MultiLightSource)light).getLights();
                    // Member ids of a matched light source are removed too, so its light points
                    // are not saved separately later.
                    for (final String lightToRemove : (List<String>) strings) {
                        this.manager.foundLights.remove(lightToRemove);
                    }
                }
                sb = new StringBuilder("Light processing finished: ").append(light.getUniqueId()).append(" versionNumber: ").append(light.getSoftwareVersion());
                ViewUtils.noOpD();
            }
            if (!lightsToBeProcessed.isEmpty()) {
                this.manager.saveNewLights(lightsToBeProcessed);
            }
        }
        this.manager.checkSearchStatus();
        // Posts the next pass while lights remain; hasMessages stops a duplicate if
        // checkSearchStatus already posted one.
        this.manager.scheduleRetry();
        if (!this.manager.isSearchingLights()) {
            ViewUtils.noOpD();
            this.manager.foundLights.clear();
        }
    }
}
