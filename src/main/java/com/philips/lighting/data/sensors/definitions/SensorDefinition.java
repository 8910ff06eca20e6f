package com.philips.lighting.data.sensors.definitions;

import java.util.ArrayList;
import java.util.List;

/**
 * How a kind of sensor is drawn: its picture and its buttons.
 */
public class SensorDefinition
{
    public String imageName;
    public List<SensorButton> buttons = new ArrayList<SensorButton>();
}
