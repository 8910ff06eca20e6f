/*
 * Filters rule lists by button section and recognizes one fixed eight-rule button configuration.
 * findKeyForAddress and filterRulesByAddress walk the SectionIndex map from section key to
 * ButtonEvent lists, matching each event's config key against an address. filterRulesByIds then
 * keeps rules whose condition values parse to those section keys. matchesSceneRule checks group
 * consistency, the scene recalled on buttonevent 1000 against BridgeCache scenes and groups, and
 * the condition and action shape of each rule. collectGroups reports the targeted group only when
 * that check passes. Sorting during the check reorders scene light lists held in BridgeCache.
 */
package com.philips.lighting.hue.common.utilities;

import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.button.ButtonEvent;
import com.philips.lighting.button.SectionIndex;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.model.rule.Action;
import com.philips.lighting.model.rule.ValueCondition;
import com.philips.lighting.model.rule.SceneAction;
import com.philips.lighting.hue.common.cache.BridgeCache;
import com.philips.lighting.model.Scene;

import a.a.a.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is used to find rule patterns in incoming rules lists and to filter rules. It also
 * builds the label strings for rule actions to show to users.
 */
public final class RuleMatcher {

    /**
     * Press type comes first, then sensor id and item joined by a dot, then the label: ("Dim",
     * "5", "1", "Long") gives "Long 5.1 Dim".
     */
    public static String formatRuleLine(String label, String sensorId,
                                        String sensorItem, String pressType) {
        return pressType + " " + sensorId
                + "." + sensorItem
                + " " + label;
    }
    
    /**
     * Same layout with the fixed label Default: ("5", "1", "Short") gives "Short 5.1 Default".
     */
    public static String formatDefaultLine(String sensorId, String sensorItem,
                                           String pressType) {
        return pressType + " " + sensorId
                + "." + sensorItem
                + " Default";
    }

    /**
     * Returns the first section key, in keySet iteration order, holding an event whose config key
     * equals the address. It returns null when nothing matches, and events with a null config or
     * key are skipped.
     */
    public static Integer findKeyForAddress(String address, SectionIndex index) {
        for (Integer sectionKey : (Set<Integer>) index.getItemsByKey().keySet()) {
            for (ButtonEvent event : (List<ButtonEvent>) index.getItemsByKey().get(sectionKey)) {
                if (event.getConfig() != null && event.getConfig().getKey() != null
                        && event.getConfig().getKey().equals(address)) {
                    return sectionKey;
                }
            }
        }

        return null;
    }

    /**
     * Unlike findKeyForAddress, collects every matching section key before filtering, not just the
     * first.
     */
    public static List filterRulesByAddress(List items, String address, SectionIndex index) {
        // A set keeps one entry per section even when several events in that section match.
        Set rulesToShow = new HashSet();
        for (Integer sectionKey : (Set<Integer>) index.getItemsByKey().keySet()) {
            for (ButtonEvent event : (List<ButtonEvent>) index.getItemsByKey().get(sectionKey)) {
                if (event.getConfig() != null && event.getConfig().getKey() != null
                        && event.getConfig().getKey().equals(address)) {
                    rulesToShow.add(sectionKey);
                }
            }
        }

        return filterRulesByIds(items, rulesToShow);
    }
    
    /**
     * Keeps rules that have a ValueCondition whose value parses to an id in rulesToShow. A rule is
     * added once for each matching condition. An empty set returns an empty list without reading
     * items.
     */
    public static List filterRulesByIds(List items, Set rulesToShow) {
        List filteredRules = new ArrayList();

        if (!rulesToShow.isEmpty()) {
            // Each element is cast to Rule, so a list holding other types throws
            // ClassCastException.
            for (Rule rule : (List<Rule>) items) {
                if (rule.getConditions() == null) {
                    continue;
                }
                for (ValueCondition condition : (List<ValueCondition>) rule.getConditions()) {
                    if (condition instanceof ValueCondition &&
                            (condition.getValue() != null && rulesToShow.contains(parseIntValue(condition)))) {
                        filteredRules.add(rule);
                    }
                }
            }
        }

        return filteredRules;
    }

    /**
     * Accepts an Integer or a decimal String: "12" gives 12, "abc" gives null, and any other type,
     * such as Long, also gives null.
     */
    private static Integer parseIntValue(ValueCondition condition) {
        Integer result = null;
        Object value = condition.getValue();
        if (value instanceof Integer) {
            result = (Integer) value;
        } else if (value instanceof String) {
            try {
                result = Integer.valueOf((String) value);
            } catch (NumberFormatException e) {
                result = null;
            }
        }
        return result;
    }

    // Returns true for a set of eight button rules in which all actions target the same group,
    // the buttonevent 1000 rule recalls a scene with the lights of that group (or switches the
    // group on), and every rule pairs a buttonevent and a lastupdated condition with a matching
    // group action.
    public static boolean matchesSceneRule(List rules) {
        boolean result = false;

        // Any list not holding exactly eight rules returns false without reading it.
        if (!rules.isEmpty() && rules.size() == 8) {
            boolean allSameGroup = false;

            // check if all rules work on the same group id
            {
                // get the first group id to compare to
                String groupId = "";
                // Only the first action of each rule is compared. getActions() is called without a
                // null check, so every rule needs an action list.
                Rule rule = (Rule) rules.get(0);
                Action realAction = null;
                if (rule.getActions().size() > 0) {
                    realAction = (Action) rule.getActions().get(0);
                }
                if (realAction != null && realAction.getAddress() != null && !realAction.getAddress().isEmpty()) {
                    // For "/groups/3/action" the leading slash yields an empty first part, giving
                    // four parts and group id "3". An address of another length leaves groupId ""
                    // and allSameGroup false.
                    groupId = extractGroupId(realAction);
                }

                // compare to the IDs of all rules
                if (!groupId.equals("")) {
                    allSameGroup = true;
                    // The loop includes the first rule itself and stops at the first mismatch,
                    // leaving allSameGroup false.
                    for (Rule rule2 : (List<Rule>) rules) {

                        realAction = null;
                        if (rule2.getActions().size() > 0) {
                            realAction = (Action) rule2.getActions().get(0);
                        }

                        allSameGroup = realAction != null
                                && realAction.getAddress() != null
                                && !realAction.getAddress().isEmpty()
                                && extractGroupId(realAction).equals(groupId);

                        if (!allSameGroup) {
                            break;
                        }
                    }
                }
            }

            // find the first rule reacting to buttonevent 1000
            Rule sceneRule = null;
            {
                // Stops at the first rule having any condition whose Integer value is 1000; the
                // condition's address is not checked here.
                for (Rule rule : (List<Rule>) rules) {
                    if (rule.getConditions() == null) {
                        continue;
                    }
                    for (ValueCondition condition : (List<ValueCondition>) rule.getConditions()) {
                        if (condition.getValue() != null && condition.getValue() instanceof Integer) {
                            int buttonEventId = (Integer) condition.getValue();
                            if (buttonEventId == 1000) {
                                sceneRule = rule;
                            }
                        }
                    }
                    if (sceneRule != null) {
                        break;
                    }
                }
            }

            // get the scene id recalled by the buttonevent 1000 rules, used for comparison
            String sceneId = "";
            {
                // Unlike the previous block, this scans every rule and every action without
                // stopping, so the last scene id found wins.
                for (Rule rule : (List<Rule>) rules) {
                    if (rule.getConditions() == null) {
                        continue;
                    }
                    for (ValueCondition condition : (List<ValueCondition>) rule.getConditions()) {
                        if (condition.getValue() != null && condition.getValue() instanceof Integer) {
                            int buttonEventId = (Integer) condition.getValue();
                            if (buttonEventId == 1000) {
                                for (Action realAction : (List<Action>) rule.getActions()) {
                                    if (realAction instanceof SceneAction) {
                                        // A SceneAction supplies its id directly; other actions
                                        // with a String body are handed to c and its "scene" entry
                                        // is read.
                                        sceneId = ((SceneAction) realAction)
                                                .getSceneId();
                                    }
                                    else if (realAction.getBody() != null && realAction.getBody() instanceof String) {
                                        // scene id stored inside action body
                                        c json = new c((String) realAction.getBody());
                                        if (json.has("scene")) {
                                            sceneId = json.getString("scene");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // check that the lights of the group match the lights of the referenced scene
            boolean sceneMatch = false;
            {
                // With no 1000 rule or no scene id, the check falls back to whether the 1000 rule
                // switches its group on; a null sceneRule makes that false.
                if (sceneRule != null
                        && sceneId != null
                        && !sceneId.isEmpty()) {
                    if (!"".equals(sceneId)
                            && sceneRule.getActions() != null) {
                        String groupId = "";
                        // get the first group id to compare to
                        Action realAction = (Action) sceneRule.getActions().get(0);
                        if (realAction != null
                                && realAction.getAddress() != null
                                && !realAction.getAddress().isEmpty()) {
                            groupId = extractGroupId(realAction);
                        }

                        BridgeCache.getInstance();
                        // Both the scene and the group are looked up by id in BridgeCache. A
                        // missing scene or group leaves sceneMatch false.
                        Scene scene = (Scene) BridgeCache.getScenes()
                                .get(sceneId);
                        if (!groupId.equals("") && scene != null) {
                            BridgeCache.getInstance();
                            ItemGroup group = (ItemGroup) BridgeCache.getGroups().get(groupId);
                            if (group != null) {
                                List groupLightIds = group.getEntries();
                                List sceneLightIds = scene.lights;
                                // Both lists are sorted before comparing. scene.lights is
                                // reordered in place as a side effect.
                                Collections.sort(groupLightIds);
                                Collections.sort(sceneLightIds);
                                // List equality needs the same elements in the same order after
                                // sorting: group ["2","1"] and scene ["1","2"] both become
                                // ["1","2"] and match, while a differing count of a duplicate id
                                // fails.
                                sceneMatch = groupLightIds.equals(sceneLightIds);
                            }
                        }
                    }
                }
                else {
                    sceneMatch = isOnStateRule(sceneRule);
                }
            }

            // Reset for each rule; after the loop it holds the last rule's result, which is true
            // only if no rule failed.
            boolean actionsValid = false;
            // check other rules are valid
            for (Rule rule : (List<Rule>) rules) {
                actionsValid = false;
                // Exactly two conditions are required, in order: buttonevent first, lastupdated
                // second. Any other shape leaves actionsValid false and ends the loop.
                if (rule.getConditions() != null && rule.getConditions().size() == 2) {
                    ValueCondition detectTime = (ValueCondition) rule.getConditions().get(0);
                    ValueCondition detectLength = (ValueCondition) rule.getConditions().get(1);

                    String[] timeAddressParts = null;
                    if (detectTime.getAddress() != null) {
                        timeAddressParts = detectTime.getAddress().split("/");
                    }
                    String[] lengthAddressParts = null;
                    if (detectLength.getAddress() != null) {
                        lengthAddressParts = detectLength.getAddress().split("/");
                    }

                    // check that we are looking at buttonevent and lastupdated conditions
                    if (timeAddressParts != null
                            && timeAddressParts.length == 5
                            && timeAddressParts[1].equals("sensors")
                            && timeAddressParts[3].equals("state")
                            && timeAddressParts[4].equals("buttonevent")
                            && lengthAddressParts != null
                            && lengthAddressParts.length == 5
                            && lengthAddressParts[1].equals("sensors")
                            && lengthAddressParts[3].equals("state")
                            && lengthAddressParts[4].equals("lastupdated")) {

                        if (rule.getActions() == null
                                || rule.getActions().size() != 1) {
                            // Breaking here exits the rule loop with actionsValid still false, so
                            // the whole set fails; the two later breaks do the same.
                            break;
                        }

                        // check that rule type is a group action
                        Action detectAction = (Action) rule.getActions().get(0);
                        String[] actionAddressParts = null;
                        if (detectAction.getAddress() != null) {
                            actionAddressParts = detectAction.getAddress().split("/");
                        }

                        // The action address must look like "/groups/3/action", four parts with
                        // "groups" and "action" in place.
                        if (actionAddressParts == null
                                || actionAddressParts.length != 4
                                || !actionAddressParts[1].equals("groups")
                                || !actionAddressParts[3].equals("action")) {
                            break;
                        }

                        if (detectAction.getMethod() == null ||
                                !detectAction.getMethod().equals("PUT")) {
                            break;
                        }

                        c detectActionBody = new c(detectAction.getBody()
                                .toString());

                        // The event code is taken from the first condition; a non-numeric value
                        // throws NumberFormatException out of the method.
                        Integer buttonEventId = Integer.parseInt(detectTime.getValue()
                                .toString());

                        if (buttonEventId == 1000) {
                            // the action either recalls a scene or switches the group on
                            boolean isSceneCall = false;
                            if (rule != null
                                    && !rule.getActions().isEmpty()) {
                                Action action = (Action) rule.getActions().get(0);
                                if (action != null &&
                                        action.getBody() instanceof String) {
                                    c j = new c(
                                            (String) action.getBody());
                                    // A scene recall body must contain only the "scene" entry, so
                                    // a body with "scene" plus a transition time is not accepted.
                                    if (j.length() == 1 && j.has("scene")) {
                                        isSceneCall = true;
                                    }
                                }
                            }

                            // The 1000 rule passes with either a scene-only body or a body whose
                            // only entry is "on" set to true.
                            actionsValid = isSceneCall || isOnStateRule(rule);
                        }
                        else if (buttonEventId == 2000 ||
                                buttonEventId == 2001 ||
                                buttonEventId == 3000 ||
                                buttonEventId == 3001) {
                            // check bri_inc is correct
                            // and only 2 fields are there
                            actionsValid = detectActionBody.length() == 2
                                    && detectActionBody.has("transitiontime")
                                    && detectActionBody.has("bri_inc")
                                    && detectActionBody.getInt("transitiontime") == 9
                                    && briIncrementFor(buttonEventId) != -1
                                    && briIncrementFor(buttonEventId) == detectActionBody.getInt("bri_inc");
                        }
                        else if (buttonEventId == 2003
                                || buttonEventId == 3003) {
                            // check that bri_inc is 0
                            actionsValid = detectActionBody.length() == 1
                                    && detectActionBody.has("bri_inc")
                                    && detectActionBody.getInt("bri_inc") == 0;
                        }
                        else if (buttonEventId == 4000) {
                            // check that the "on" attribute is false
                            actionsValid = detectActionBody.length() == 1
                                    && detectActionBody.has("on")
                                    && !detectActionBody.getBoolean("on");
                        }

                    }
                }

                // an unknown rule type or an invalid action fails the whole set
                if (!actionsValid) {
                    break;
                }
            }

            // All three checks must hold; for example, a valid set whose scene lights differ from
            // the group still returns false.
            result = allSameGroup && sceneMatch && actionsValid;
        }

        return result;
    }

    /**
     * True only when the first action's String body has exactly one entry, "on", set to true. A
     * null rule, an empty action list or a non-String body gives false.
     */
    private static boolean isOnStateRule(Rule rule) {
        if (rule == null || rule.getActions().isEmpty()) {
            return false;
        }
        Action action = (Action) rule.getActions()
                .get(0);
        if (action == null ||
                !(action.getBody() instanceof String)) {
            return false;
        }

        c j = new c((String) action.getBody());
        return j.length() == 1 && j.has("on")
                && j.getBoolean("on");
    }

    /**
     * The increment for each step code: up 30 or 56, down -30 or -56. Any other code gives -1,
     * which the step check rejects.
     */
    private static int briIncrementFor(int buttonCode) {
        int bri_inc = -1;
        if (buttonCode == 2000) bri_inc = 30;
        else if (buttonCode == 2001) bri_inc = 56;
        else if (buttonCode == 3000) bri_inc = -30;
        else if (buttonCode == 3001) bri_inc = -56;

        return bri_inc;
    }

    /**
     * Returns the third segment of a four-part address, so "/groups/3/action" gives "3" and
     * "/groups/3" gives "". The address must be non-null, and every caller checks this first.
     */
    private static String extractGroupId(Action realAction) {
        String[] actionAddressParts = realAction.getAddress()
                .split("/");

        return actionAddressParts.length == 4 ?
                actionAddressParts[2] : "";
    }

    /**
     * A match requires every rule to have a single action on the same group. So the list holds at
     * most one group, and it is empty when that group is "0". Duplicates are detected with
     * ItemGroup.equals.
     */
    public static List collectGroups(List rules) {
        List groups = new ArrayList();

        if (matchesSceneRule(rules)) {
            // Every action of every rule is read, not just the first. Since the match already
            // requires one shared group, the additions reduce to that group.
            for (Object o : rules) {
                Rule rule = (Rule) o;
                for (Object o2 : rule.getActions()) {
                    Action realAction = (Action) o2;
                    if (realAction.getAddress() != null && !realAction.getAddress().isEmpty()) {
                        String groupId = extractGroupId(realAction);
                        ItemGroup newGroup = new ItemGroup("", groupId);
                        // Group id "0" is never added, and contains() relies on ItemGroup.equals
                        // for a group built with an empty first argument.
                        if (!"0".equals(groupId) && !groups.contains(newGroup)) {
                            groups.add(newGroup);
                        }
                    }
                }
            }
        }

        return groups;
    }

}
