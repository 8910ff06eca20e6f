/*
 * Pushes a changed light into the light collection that a schedule's light state refers to. The
 * collection is loaded by its id. Each Light entry whose item id equals the state's light id
 * copies the new light's data, and each LightGroup entry is asked to update the light.
 */
package com.philips.lighting.hue.common.support;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightStateLights;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Helper class to update schedulded actions when powerOn/White setting changed.
 */
public final class ScheduleActionHelper {

    /**
     * Updates lightsate commands for LightStateLights lightstate based on the light.
     * @param lsl
     */
    public static void updateScheduleActions(LightStateLights lsl, Light light) {
        // Nothing happens unless both arguments are non-null.
        if (lsl != null && light != null) {
            
            long timeMemory = System.currentTimeMillis();
            // collectionId is unboxed, so a null id throws.
            LightCollection lc = HueServiceManager.getInstance().loadById(
                    lsl.collectionId.longValue(),
                    LightCollection.class);
            
            if (lc != null) {
                
                // Entries of the loaded collection's list are updated in place.
                List<HueItem> loadedItems = lc.getLights();
                List<HueItem> deletedItems = new LinkedList<HueItem>();
                
                for (Iterator<HueItem> iterator = loadedItems.iterator(); iterator.hasNext();) {
                    HueItem hueItem = iterator.next();
                    if (hueItem != null) {
                        
                        if (hueItem instanceof Light) {
                            Light scheduleLight = (Light)hueItem;
                            // Entries are matched by item id against lsl.lightId. An entry with a
                            // null id never matches.
                            if (scheduleLight != null && scheduleLight.getItemId() != null
                                    && scheduleLight.getItemId().equals(lsl.lightId)) {
                                
                                if (light != null) {
                                    scheduleLight.copyFrom(light);
                                } else {
                                    // If light is null, it is removed.
                                    deletedItems.add(hueItem);
                                }
                                
                            }
                        }
                        
                        if (hueItem instanceof LightGroup) {
                            LightGroup group_ = (LightGroup)(hueItem);

                            if (light != null) {
                                // Every group in the collection receives the light, whether or not
                                // it contains it.
                                group_.updateLight(light);
                            } else {
                                // If light is null, it is removed.
                                group_.removeLightsById(lsl.lightId);
                            }
                        }
                    }
                }

                // Cleanups
                lc.getLights().removeAll(deletedItems);

            }

            timeMemory = System.currentTimeMillis() - timeMemory;
            ViewUtils.noOpD();
        }
    }
}
