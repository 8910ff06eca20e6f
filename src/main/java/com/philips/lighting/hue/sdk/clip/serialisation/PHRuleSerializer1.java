/*
 * Converts between Rule objects and the bridge's rule bodies. serialize writes the name, every
 * condition (address, operator text and value) and every action; an action's body comes from its
 * raw string, from its light state through PHLightSerializer1, or with the scene id added for a
 * SceneAction. deserialize walks each rule id. It keeps only the conditions that readCondition
 * accepts, and turns each action aimed at a group's action into a SceneAction carrying its group
 * id and the scene it recalls. A rule that is read and written back therefore carries only the
 * sensor conditions readCondition recognised.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.a_2;
import a.a.a.c;

import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.hue.sdk.clip.RuleSerializer;
import com.philips.lighting.model.rule.Action;
import com.philips.lighting.model.rule.ConditionAttribute;
import com.philips.lighting.model.rule.ConditionOperator;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.model.rule.SceneAction;
import com.philips.lighting.model.rule.ValueCondition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the bridge's rules (conditions on sensor attributes, actions on resources) and writes a
 * rule.
 */
public class PHRuleSerializer1 extends ResponseSerializer implements RuleSerializer {

    @Override
    public c serialize(Rule rule) {
        c json = new c();
        if (rule.name != null) json.a("name", rule.name);
        a_2 conditions = new a_2();
        for (Object item : rule.conditions) {
            ValueCondition condition = (ValueCondition) item;
            c entry = new c().a("address", condition.address).a("operator", condition.operator.getValue());
            // Values are written as text whatever their type, so an Integer button event 34
            // becomes "34". A null value leaves the key out.
            if (condition.value != null) entry.a("value", String.valueOf(condition.value));
            conditions.a_3.add(entry);
        }
        json.a("conditions", conditions);
        a_2 actions = new a_2();
        for (Object item : rule.actions) {
            Action action = (Action) item;
            c entry = new c().a("address", action.address).a("method", action.method);
            Object body = action.body;
            // For a SceneAction with a scene id, the id is set under "scene" in the parsed body
            // string, or in a new empty body when there is no string. A body that is neither a
            // String nor a LightState writes no "body" at all.
            if (action instanceof SceneAction && ((SceneAction) action).sceneId != null) entry.a("body", (body instanceof String ? new c((String) body) : new c()).a("scene", ((SceneAction) action).sceneId));
            else if (body instanceof String) entry.a("body", new c((String) body));
            else if (body instanceof com.philips.lighting.model.LightState) entry.a("body", new PHLightSerializer1().serialize((com.philips.lighting.model.LightState) body));
            actions.a_3.add(entry);
        }
        json.a("actions", actions);
        return json;
    }

    @Override
    public List deserialize(c json) {
        List list = new ArrayList();
        // Accepts a full state with a "rules" member or the rules object itself, whose keys are
        // the rule ids.
        c rules = json.g("rules") ? json.m("rules") : json;
        if (rules == null) return list;
        Iterator keys = rules.keys();
        while (keys.hasNext()) {
            String id = (String) keys.next();
            c entry = rules.m(id);
            if (entry == null) continue;
            Rule rule = new Rule(entry.n("name"), id);
            rule.owner = entry.n("owner");
            String status = entry.n("status");
            // Any status other than "enabled" is read as DISABLED; with no status the rule keeps
            // its default.
            if (status != null) rule.status = "enabled".equals(status) ? ResourceStatus.ENABLED : ResourceStatus.DISABLED;
            a_2 conditions = entry.l("conditions");
            for (int i = 0; conditions != null && i < conditions.a_3.size(); i++) {
                ValueCondition condition = readCondition(conditions.d(i));
                if (condition != null) rule.conditions.add(condition);
            }
            a_2 actions = entry.l("actions");
            for (int i = 0; actions != null && i < actions.a_3.size(); i++) {
                c item = actions.d(i);
                if (item == null) continue;
                // A group action is read as a SceneAction: its group id, and the scene it recalls.
                String address = item.n("address");
                // Example: "/groups/3/action" matches, and splitting it gives "", "groups", "3",
                // "action", so the group id is "3". "/lights/3/state" stays a plain Action.
                Action action = address != null && address.matches("/groups/[^/]+/action") ? new SceneAction() : new Action();
                if (action instanceof SceneAction) ((SceneAction) action).setGroupId(address.split("/")[2]);
                action.address = address;
                // With no method in the response, the Action keeps its default method.
                if (item.n("method") != null) action.method = item.n("method");
                c body = item.m("body");
                // The body is stored as its string form, which serialize parses back into a body
                // because it is a String. For scene actions the scene id is also lifted out.
                if (body != null) action.body = body.toString();
                if (body != null && action instanceof SceneAction && body.g("scene")) ((SceneAction) action).sceneId = body.n("scene");
                rule.actions.add(action);
            }
            list.add(rule);
        }
        return list;
    }

    /** A condition on "/sensors/<id>/<attribute>"; other conditions are not kept. */
    static ValueCondition readCondition(c item) {
        if (item == null) return null;
        String address = item.n("address");
        // Example: "/sensors/7/state/buttonevent" gives rest "7/state/buttonevent", sensor id "7"
        // and path "state/buttonevent". The path is then compared with each attribute's getPath.
        if (address == null || !address.startsWith("/sensors/")) return null;
        String rest = address.substring("/sensors/".length());
        int slash = rest.indexOf('/');
        if (slash < 0) return null;
        String path = rest.substring(slash + 1);
        ConditionAttribute attribute = null;
        // If several candidates match, the last one in declaration order wins. When either the
        // attribute or the operator finds no match, the condition is dropped.
        for (ConditionAttribute candidate : ConditionAttribute.values()) {
            if (candidate.getPath().equals(path)) attribute = candidate;
        }
        ConditionOperator operator = null;
        for (ConditionOperator candidate : ConditionOperator.values()) {
            if (candidate.getValue().equals(item.n("operator"))) operator = candidate;
        }
        if (attribute == null || operator == null) return null;
        // The bridge gives every value as text; a button event is a number, as the app writes it.
        String value = item.n("value");
        // A button event value that is not numeric makes Integer.valueOf throw
        // NumberFormatException, which propagates out of deserialize.
        return new ValueCondition(rest.substring(0, slash), attribute, operator,
                value != null && attribute == ConditionAttribute.ATTRIBUTE_SENSOR_STATE_BUTTONEVENT ? (Object) Integer.valueOf(value) : value);
    }

    @Override
    public boolean supportsCreate() {
        return true;
    }

    @Override
    public boolean supportsDelete() {
        return true;
    }

    @Override
    public boolean supportsList() {
        return true;
    }

    @Override
    public boolean supportsUpdate() {
        return true;
    }
}
