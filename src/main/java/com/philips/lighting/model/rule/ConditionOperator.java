package com.philips.lighting.model.rule;

/**
 * The comparison of a rule condition; the value is the operator name the bridge uses.
 */
public enum ConditionOperator
{
    OPERATOR_EQ("eq"), OPERATOR_DX("dx");

    private final String value;

    ConditionOperator(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
