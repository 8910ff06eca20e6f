/*
 * Reconciles lights and groups against a filter list of lights, matched by unique id and type. run
 * does nothing if any list is null. It first strips from each group the lights the filter does not
 * contain, then removes from groups every group left with one light or none. It then merges
 * targetItems with the filter: matched targets stay, taking the filter light's bridge and name
 * when both bridges are set and differ, and unmatched targets are removed. groups, the groups'
 * light lists and targetItems are changed in place.
 */
package com.philips.lighting.hue.activity.sync;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ItemDeduplicator implements Runnable {

    private List lightFilter;
    private List targetItems;
    private List groups;

    public ItemDeduplicator(List lightFilter, List targetItems, List groups) {
        this.lightFilter = lightFilter;
        this.targetItems = targetItems;
        this.groups = groups;
    }

    @Override
    public final void run() {
        boolean isValid = groups != null && targetItems != null && lightFilter != null;
        if (isValid) {
            // Starts with every group; a group that keeps more than one light is taken out, so
            // whatever remains here is removed at the end.
            List keepGroups = new LinkedList(groups);
            Iterator groupsIterator = groups.iterator();
            while (groupsIterator.hasNext()) {
                LightGroup group = (LightGroup) groupsIterator.next();
                // Starts as all the group's lights; each one found in the filter is taken out,
                // leaving only the lights to strip.
                List removeLights = new LinkedList(group.getLights());
                Iterator lightsIterator = group.getLights().iterator();
                while (lightsIterator.hasNext()) {
                    Light light = (Light) lightsIterator.next();
                    Iterator sourceLightsIterator = lightFilter.iterator();
                    while (sourceLightsIterator.hasNext()) {
                        Light sourceLight = (Light) sourceLightsIterator.next();
                        boolean isFound = sameId(light, sourceLight) && sameType(light, sourceLight);
                        if (isFound) {
                            removeLights.remove(light);
                            break;
                        }
                    }
                }
                group.getLights().removeAll(removeLights);
                // Example: in a group of lights A, B and C where only A and B are in the filter,
                // the group keeps A and B and survives; a group keeping only A is dropped.
                if (group.getLights().size() > 1) {
                    keepGroups.remove(group);
                }
            }
            groups.removeAll(keepGroups);
            mergeMatches();
        }
    }

    private void mergeMatches() {
        // Every target starts marked for removal and is unmarked once it matches a filter light.
        List removeTargetItems = new LinkedList(targetItems);
        List sourceItems = new LinkedList();
        Iterator targetItemsIterator = targetItems.iterator();

        while (targetItemsIterator.hasNext()) {

            Light targetLight = (Light) targetItemsIterator.next();
            Iterator sourceLightsIterator = lightFilter.iterator();
            while (sourceLightsIterator.hasNext()) {
                Light sourceLight = (Light) sourceLightsIterator.next();
                boolean idAndTypeMatch = sameId(targetLight, sourceLight)
                        && sameType(targetLight, sourceLight);
                if (idAndTypeMatch) {

                    // On a match where both bridges are set and differ, the target takes the
                    // source's bridge and the source's name.
                    if (targetLight != null && sourceLight != null
                            && targetLight.getBridge() != null && sourceLight.getBridge() != null
                            && !targetLight.getBridge().equals(sourceLight.getBridge())) {
                        targetLight.setBridge(sourceLight.getBridge());
                        targetLight.setName(sourceLight.getName());
                    }

                    if (sameType(targetLight, sourceLight)) {
                        removeTargetItems.remove(targetLight);
                        break;
                    } else {
                        boolean supportsState = sourceLight.supportsState(targetLight.getLightState());
                        if (supportsState) {
                            sourceItems.add(sourceLight);
                            break;
                        }
                    }
                }
            }
        }

        targetItems.removeAll(removeTargetItems);
        targetItems.addAll(sourceItems);
    }

    /**
     * A null on either side counts as no match rather than an error.
     */
    private static boolean sameId(Light light1, Light light2) {
        if (light1 != null && light2 != null) {
            return light1.getUniqueId().equals(light2.getUniqueId());
        }
        return false;
    }

    private static boolean sameType(Light light1, Light light2) {
        return light1.getType() == light2.getType();
    }

}
