/*
 * Runs on the main thread for each batch of search results and passes on only lights whose alias
 * the same NewLightsSearchCallback has not seen. Each new entity is mapped with
 * BridgeSdkMapper.toNewLight, and its alias goes into the owner's newLightIds, which persists
 * across batches.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;
import com.philips.lighting.model.Entity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class NewLightsRunnable implements Runnable {
    final NewLightsSearchCallback owner;
    final List lights;

    NewLightsRunnable(NewLightsSearchCallback owner, List lights) {
        this.owner = owner;
        this.lights = lights;
    }

    @Override
    public final void run() {
        ViewUtils.noOpD();
        if (this.owner.callback != null) {
            List newLights = new LinkedList();
            Iterator iterator = this.lights.iterator();

            // Only lights not reported before are passed on.
            while (iterator.hasNext()) {
                Entity newLightScanEntity = (Entity) iterator.next();
                if (!this.owner.newLightIds.contains(newLightScanEntity.getAlias())) {
                    newLights.add(BridgeSdkMapper.toNewLight(newLightScanEntity));
                    String message = "Name: " + newLightScanEntity.getName() + " Identifier: " + newLightScanEntity.getAlias();
                    ViewUtils.noOpD();
                    // Recorded after mapping, so batches A,B then A,B,C report only C the second
                    // time, and a duplicate alias inside one batch is reported once.
                    this.owner.newLightIds.add(newLightScanEntity.getAlias());
                }
            }

            // A batch whose lights were all seen before produces no onLightsAdded call at all.
            if (newLights.size() != 0) {
                this.owner.callback.onLightsAdded(newLights);
            }
        }

    }
}
