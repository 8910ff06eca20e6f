/*
 * Copies each target light that also appears in the source collection into mergedLights. Each copy
 * is made with copy2 from the source instance, after that instance takes the target's name and
 * reachability. Matching uses the lights' equals and hashCode through a HashMap, and the index map
 * plus the SparseArray lead back to the stored source instance. When both lights are multi-light
 * sources, the identifier, getUniqueId2, the display name from getId2 and the enabled flag also
 * come from the target. Source lights are changed in place.
 */
package com.philips.lighting.hue.activity.sync;

import android.util.SparseArray;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.wrappers.sdk.LightKind;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LightStateUpdater implements Runnable {

    private final List mergedLights;
    private final Collection sourceLights;
    private final List targetLights;

    public LightStateUpdater(List mergedLights, Collection sourceLights, List targetLights) {
        this.mergedLights = mergedLights;
        this.sourceLights = sourceLights;
        this.targetLights = targetLights;
    }

    @Override
    public final void run() {
        Map mergedLightsWithIndex = new HashMap();
        SparseArray indexToLight = new SparseArray(sourceLights.size());

        // Each source light is numbered in iteration order; if two source lights are equal, the
        // later index replaces the earlier one in the map.
        int index = 0;
        for (Light light : (Collection<Light>) sourceLights) {
            mergedLightsWithIndex.put(light, index);
            indexToLight.put(index, light);
            index++;
        }

        for (Light light : (List<Light>) targetLights) {

            if (mergedLightsWithIndex.containsKey(light)) {
                Light sourceLight = (Light) indexToLight.get(((Integer) mergedLightsWithIndex.get(light))
                        .intValue());
                sourceLight.setName(light.getName());
                sourceLight.setReachable(light.getReachable());

                if (light.getLightKind().equals(LightKind.MULTI_LIGHT_SOURCE)
                        && sourceLight.getLightKind().equals(LightKind.MULTI_LIGHT_SOURCE)) {
                    MultiLightSource source = (MultiLightSource) sourceLight;
                    MultiLightSource target = (MultiLightSource) light;
                    source.setLightIdentifier(target.getLightIdentifier());
                    source.setUniqueId2(target.getUniqueId2());
                    source.setDisplayName(target.getId2());
                    source.setEnabled(target.isEnabled());
                }
                mergedLights.add(sourceLight.copy2());
            }
        }
    }

}
