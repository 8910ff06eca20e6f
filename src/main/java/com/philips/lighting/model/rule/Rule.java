package com.philips.lighting.model.rule;

import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.model.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A rule on the bridge: when all its conditions hold, its actions are sent. It has a name, an
 * identifier (alias), the owner that created it and a status.
 */
public class Rule extends Entity implements com.philips.lighting.resource.rule.BridgeRule
{
    public List conditions = new ArrayList();
    public List actions = new ArrayList();
    public String owner;
    public ResourceStatus status;

    public Rule(String name, String alias)
    {
        super(name, alias);
    }

    public List getConditions() { return conditions; }
    public void setConditions(List conditions) { this.conditions = conditions; }
    public List getActions() { return actions; }
    public void setActions(List actions) { this.actions = actions; }
    public String getOwner() { return owner; }
    public void setStatus(ResourceStatus status) { this.status = status; }

    private Object[] values()
    {
        return new Object[] { conditions, actions, owner, status };
    }

    public int hashCode()
    {
        return 31 * super.hashCode() + java.util.Arrays.hashCode(values());
    }

    public boolean equals(Object obj)
    {
        return super.equals(obj) && java.util.Arrays.equals(values(), ((Rule) obj).values());
    }
}
