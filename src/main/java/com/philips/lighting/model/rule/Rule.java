package com.philips.lighting.model.rule;

public class Rule
{
}
