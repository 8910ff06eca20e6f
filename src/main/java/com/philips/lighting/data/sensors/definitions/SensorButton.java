package com.philips.lighting.data.sensors.definitions;

/**
 * One button of a sensor picture: its id, name, picture and the frame it covers on the sensor
 * picture.
 */
public class SensorButton
{
    public int buttonId;
    public String name;
    public String imageName;
    public com.philips.lighting.hue.sdk.i.a.f frame;
}
