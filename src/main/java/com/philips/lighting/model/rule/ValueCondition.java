package com.philips.lighting.model.rule;

import java.util.Objects;

/**
 * A rule condition: the address of a sensor attribute, the operator and the value compared with
 * (null for operators that take none, such as dx).
 */
public class ValueCondition implements com.philips.lighting.resource.rule.AttributeCondition
{
    public String address;
    public ConditionOperator operator;
    public Object value;

    public ValueCondition(String sensorId, ConditionAttribute attribute, ConditionOperator operator, Object value)
    {
        this.address = "/sensors/" + sensorId + "/" + attribute.getPath();
        this.operator = operator;
        this.value = value;
    }

    public String getAddress() { return address; }
    public Object getValue() { return value; }

    public int hashCode()
    {
        return Objects.hash(address, operator, value);
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof ValueCondition))
            return false;
        ValueCondition other = (ValueCondition) obj;
        return Objects.equals(address, other.address) && operator == other.operator && Objects.equals(value, other.value);
    }
}
