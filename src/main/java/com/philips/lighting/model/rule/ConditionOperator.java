package com.philips.lighting.model.rule;

public enum ConditionOperator
{
}
