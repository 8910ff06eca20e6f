/*
 * Reads the bridge rules that exist for a switch sensor and turns them into one DeviceSummary per
 * button of a section. For each button, the rules matched to its key decide the entry. An on-scene
 * id gives type 2 with a scene reference. An off-scene id on a Tap gives type 1 with the group's
 * lights. A Dimmer rule that switches a group on also gives type 1 with that group's lights. The
 * resulting list replaces parentGroup.entries, and then the group's listener is notified.
 * findRuleFor maps the sensor's last reported button event back to one of these entries.
 */
package com.philips.lighting.hue.views.devices.switchbutton;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.cache.BridgeEventCache;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.common.utilities.DeviceLabelUtils;
import com.philips.lighting.hue.common.utilities.RuleMatcher;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.views.devices.DeviceGroup;
import com.philips.lighting.hue.views.devices.DeviceSummary;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.rule.Action;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.model.rule.SceneAction;
import com.philips.lighting.sensor.SwitchSensor;
import com.philips.lighting.button.ButtonConfig;
import com.philips.lighting.button.ButtonEvent;
import com.philips.lighting.button.SectionIndex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SwitchButtonLoader {

    /**
     * The rules for all buttons are looked up by this sensor's alias.
     */
    public final SwitchSensor bridge;

    private Context context;

    public SwitchButtonLoader(SwitchSensor bridge, Context context) {
        this.bridge = bridge;
        this.context = context;
    }

    public final void loadSwitchRules(DeviceGroup parentGroup, SectionIndex sectionIndex) {
        List<ButtonConfig> extras = sectionIndex.getItems();
        List<DeviceSummary> entries = new ArrayList<DeviceSummary>(extras.size());
        // These rules are fetched once and then filtered per button inside the loop.
        List<Rule> rules = BridgeDataRepository.getInstance().getRulesForName(this.bridge.getAlias());

        for (ButtonConfig extra : extras) {
            DeviceSummary entry = new DeviceSummary(this.context);
            entries.add(entry);
            entry.target = extra;

            List<Rule> tapActions = RuleMatcher.filterRulesByAddress(rules, extra.getKey(), this.bridge.getExtra());

            SensorType bridgeType = SensorType.fromSensor(bridge);
            // Check for tap and dimmer switches
            if ((bridgeType == SensorType.Tap && tapActions.size() == 1) ||
                    (bridgeType == SensorType.Dimmer && !tapActions.isEmpty() && RuleMatcher.matchesSceneRule(rules))) {
                Rule rule = tapActions.get(0);
                String lightId = "";

                if (rule != null && rule.getActions() != null && !rule.getActions().isEmpty()) {
                    Action action = (Action) rule.getActions().get(0);

                    // Check scene action and groupID
                    if (action instanceof SceneAction && ((SceneAction) action).getState() != null) {
                        SceneAction sceneAction = (SceneAction) action;
                        LightState state = sceneAction.getState();

                        // The group id is kept only when the action's state switches lights on.
                        // Otherwise it stays empty, which keeps the Dimmer branch below from being
                        // taken.
                        lightId = (state.getOn() != null && state.getOn()) ? sceneAction.getGroupId() : "";

                    } else if (action.getBody() != null && action.getAddress() != null && action.getAddress().startsWith("/groups/")) {

                        // A body that is not a String is treated as empty.
                        String actionBody = action.getBody() instanceof String ? (String) action.getBody() : "";

                        // Spaces are removed first, so a body containing "on": true with a space
                        // also matches.
                        if (actionBody != null && actionBody.replace(" ", "").contains("\"on\":true")) {
                            // For example, "/groups/5/action" splits into "", "groups", "5",
                            // "action", which gives lightId "5".
                            String[] parts = action.getAddress().split("/");

                            if (parts.length > 2) {
                                // part 0 is empty due to the leading slash, 1 is 'groups', 2 is the group id
                                lightId = parts[2];
                            }
                        }
                    }
                }

                // This holds the first non-empty scene id among the rule's actions, or "" when
                // there is none.
                String sceneID = getDescription(rule);

                // Check if this is the default rule of the original on-button
                if (bridgeType == SensorType.Tap) {
                    // A rule name ending in "Default" marks the switch's default rule.
                    entry.defaultTap = rule.getName().endsWith("Default");
                }

                // The stored scene reference is looked up from both the scene id and the rule name
                // with its prefix removed.
                if (SceneThumbnails.isOnId(sceneID)) {
                    final String sceneName = DeviceLabelUtils.stripPrefix(rule.getName());
                    long sceneReference = BridgeEventCache.getInstance().getLightId(sceneID, sceneName);

                    entry.setId(sceneReference);
                    entry.setType(2);
                    entry.sceneName = sceneName;

                } else if (bridgeType == SensorType.Tap && SceneThumbnails.isOffId(sceneID)) {
                    // Off-scene ids are only read for a Tap switch.
                    final SceneInfo sceneInfo = BridgeEventCache.getInstance().getBridge(sceneID);

                    entry.setType(1);
                    entry.setItems(SceneThumbnails.getLightsForGroup(sceneInfo));

                } else if (bridgeType == SensorType.Dimmer && !"".equals(lightId)) {
                    entry.setType(1);

                    // When lightId is not in the map, only "0" still yields lights, and it yields
                    // every sensor and group.
                    ItemGroup group = (ItemGroup) BridgeDataRepository.getInstance().getBridgeSensorMap().get(lightId);
                    if (group != null) {
                        entry.setItems(BridgeDataRepository.getInstance().getLightsForNames(group.getEntries()));
                    } else if ("0".equals(lightId)) {
                        // Group zero
                        entry.setItems(BridgeDataRepository.getInstance().getAllSensorsAndGroups());
                    }
                } else {
                    // Unknown scene type
                    entry.setId(-1L);
                    // An id of -1 marks a scene that could not be identified, while the type stays
                    // 2.
                    entry.setType(2);
                }

            } else if (tapActions.isEmpty()) {
                entry.defaultTap = false;
                entry.sceneName = null;
            } else {
                entry.setEnabled(false);
                entry.sceneName = null;
            }

            // Type-1 entries never keep a default flag or a scene name, even when the branches
            // above set them.
            if (entry.type == 1) {
                entry.defaultTap = false;
                entry.sceneName = null;
            }

            entry.scene = SensorType.fromModelId(parentGroup.getDeviceId());
        }

        // Update the list.
        parentGroup.entries = entries;
        // The listener must be set, because it is called without a null check.
        parentGroup.listener.onDeviceChanged(parentGroup.device);
    }

    /**
     * Returns "" when the rule is null or has no SceneAction with a non-empty scene id. A non-null
     * rule must have a non-null action list.
     */
    private static String getDescription(Rule r) {
        String description = "";

        if (r != null) {
            for (Action action : (List<Action>) r.getActions()) {
                if (action instanceof SceneAction) {
                    String sceneID = ((SceneAction) action).getSceneId();
                    if (sceneID != null && !sceneID.isEmpty()) {
                        description = ((SceneAction) action).getSceneId();
                        break;
                    }
                }
            }
        }

        return description;
    }


    /**
     * Looks up the sensor's button events by its timestamped value and takes the key of the event
     * at index 0. It then returns the entry with that key, or null when there is no list or no
     * match. The loop does not stop at a match, so the last matching entry wins.
     */
    public static DeviceSummary findRuleFor(SwitchSensor tap, List<DeviceSummary> entries) {
        final int currentIndex = 0;
        String targetKey = "";
        DeviceSummary first = null;

        tap.getType();

        DeviceSummary next;

        List<ButtonEvent> buttons = (List<ButtonEvent>) tap.getExtra().getItemsByKey().get(tap.getTimestamped().getValue());
        if (buttons != null) {
            // The list must hold at least one event, or get(0) throws.
            targetKey = buttons.get(currentIndex).getConfig().getKey();
        }

        if (!"".equals(targetKey)) {
            for (Iterator<DeviceSummary> iterator = entries.iterator(); iterator.hasNext(); ) {
                next = iterator.next();
                if (next.target.getKey().equals(targetKey)) {
                    first = next;
                }
            }
        }

        return first;
    }

}
