/*
 * Provides the shared comparison and state resolution for the builders that turn a switch
 * configuration into rules. primary holds the entries being saved and secondary the entries they
 * are compared against. hasChanged finds the secondary entry with the same button key and compares
 * type, id and the set of light unique ids. resolveState turns an entry into a LightCollection:
 * type 2 loads a stored scene, type 1 calls the overridable buildState, and any other type yields
 * null. collectIds selects the aliases of existing rules tied to one button address.
 */
package com.philips.lighting.hue.views.devices.switchbutton;

import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.utilities.RuleMatcher;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.views.devices.DeviceGroup;
import com.philips.lighting.hue.views.devices.DeviceSummary;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SwitchActionBase {

    protected final DeviceGroup primary;

    protected final DeviceGroup secondary;


    public SwitchActionBase(DeviceGroup primary, DeviceGroup secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The aliases come back as a set, so duplicates collapse into one. Rules are matched to
     * targetKey through primary.device.
     */
    protected final Set collectIds(List oldRules, String targetKey) {
        Set<String> ids = new HashSet<String>();
        for (Rule rule : (List<Rule>) RuleMatcher.filterRulesByAddress(oldRules, targetKey, primary.device)) {
            ids.add(rule.getAlias());
        }
        return ids;
    }

    /**
     * For example, same type, same id and items {a,b} against {b,a} gives false, while {a} against
     * {a,b} gives true. current and its target must not be null.
     */
    protected final boolean hasChanged(DeviceSummary current) {
        String targetKey = current.target.getKey();
        DeviceSummary previous = null;
        // Because of the break, the first secondary entry with the same key is used.
        for (DeviceSummary entry : (List<DeviceSummary>) secondary.entries) {
            if (targetKey.equals(entry.target.getKey())) {
                previous = entry;
                break;
            }
        }

        // Nothing is known about this target yet.
        if (previous == null) {
            // A button that secondary does not know counts as changed, so a rule gets built for
            // it.
            return true;
        }

        boolean result = false;

        // Check for a different type of target.
        if (previous.type != current.type) {
            result = true;
        } else {
            // Check for a different selected scene or group.
            if (previous.id != current.id) {
                result = true;
            } else {
                // The lights are compared as sets of unique ids, so their order and any repeats
                // are ignored.
                Set previousItems = SwitchActionBase.collectIdentifiers(previous.items);
                Set currentItems = SwitchActionBase.collectIdentifiers(current.items);

                if (!previousItems.equals(currentItems)) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Every element must be a Light, or the cast throws ClassCastException.
     */
    private static Set collectIdentifiers(List objects) {
        Set<String> ids = new HashSet<String>();
        for (Object object : objects) {
            Light light = (Light) object;
            ids.add(light.getUniqueId());
        }
        return ids;
    }

    /*
     * Resolves the scene or group referenced by the given entry.
     */
    protected final LightCollection resolveState(DeviceSummary entry) {
        LightCollection sceneGroup = null;
        // Type 2 is a stored scene and type 1 is a chosen set of lights. Any other type returns
        // null, and callers then skip the button.
        switch (entry.type) {
            case 2:
                sceneGroup = SceneThumbnails.loadScene(entry.id, 0);
                break;
            case 1:
                sceneGroup = this.buildState(entry);
                break;
            default:
                // Noop (No state available).
                break;
        }

        return sceneGroup;
    }

    /**
     * Subclasses may override this. The default wraps the entry's lights with createHiddenScene.
     */
    protected LightCollection buildState(DeviceSummary entry) {
        return SceneThumbnails.createHiddenScene(entry.items);
    }

}
