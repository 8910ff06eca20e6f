package com.philips.lighting.model.rule;

/**
 * The sensor attribute a rule condition reads; the value is its path below the sensor.
 */
public enum ConditionAttribute
{
    ATTRIBUTE_SENSOR_STATE_BUTTONEVENT("state/buttonevent"), ATTRIBUTE_SENSOR_STATE_LASTUPDATED("state/lastupdated");

    private final String path;

    ConditionAttribute(String path)
    {
        this.path = path;
    }

    public String getPath()
    {
        return path;
    }
}
