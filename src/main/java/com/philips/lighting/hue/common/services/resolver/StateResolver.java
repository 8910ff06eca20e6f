package com.philips.lighting.hue.common.services.resolver;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.BaseItem;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;

import java.util.LinkedList;
import java.util.List;

/**
 * Determine the actual reachable state of lights within a list of light items.
 */
public final class StateResolver
    implements Transformer {

    private List<HueItem> items;

    /**
     * The {@link Transformer} interface entry point.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object transform(Object sceneList) {
        // The input must be a List of HueItem. This method always returns null.
        Object result = resolve((List<HueItem>) sceneList);
        return result;
    }

    /**
     * Create a new resolver.
     * 
     * @param includedItems items holding the reachable state, looked up by unique id
     */
    public StateResolver(List<HueItem> includedItems) {
        // A null list becomes empty, so every light then resolves as unreachable.
        items = (includedItems == null) ? new LinkedList<HueItem>() : includedItems;
    }

    /**
     * Resolve reachable status to all items in the list.
     * 
     * @param sceneList list of HueItems implementations nested up to 1 level deep
     */
    public final Void resolve(List<HueItem> sceneList) {

        // Collections are resolved through their lights and groups one level deep, along with
        // groups and BaseItems. An item that matches several checks is resolved once for each
        // match.
        for (HueItem hi : sceneList) {

            if (hi instanceof LightCollection) {
                LightCollection sceneEntry = (LightCollection) hi;

                for (HueItem li : (List<HueItem>) sceneEntry.getLights()) {

                    if (li instanceof Light) {
                        resolveLight((Light) li);
                    }

                    if (li instanceof LightGroup) {
                        resolveGroup((LightGroup) li);
                    }
                }

            }

            if (hi instanceof LightGroup) {
                LightGroup group = (LightGroup) hi;
                resolveGroup(group);
            }

            // Every BaseItem is cast to Light, so any BaseItem in the list must be a Light.
            if (hi instanceof BaseItem) {
                resolveLight((Light) hi);
            }
        }

        return null;
    }

    /**
     * Resolve a single light group.
     * 
     * @param group light group to resolve
     */
    private void resolveGroup(LightGroup group) {
        List<? extends HueItem> members = group.getLights();

        // Group members are cast to Light, so a group must contain only lights.
        for (HueItem lightInGroup : members) {
            resolveLight((Light) lightInGroup);
        }

    }

    /**
     * Resolve a single light's reachability.
     * 
     * @param light object to modify
     */
    private void resolveLight(Light light) {
        Light theLight = (Light) BridgeSdkMapper.findByUniqueId(items, light.getUniqueId());

        // A light that is not found, or a null reachable flag, counts as unreachable.
        boolean isReachable = (theLight != null) && (theLight.getReachable() != null) && theLight.getReachable();
        light.setReachable(isReachable);
    }
}
