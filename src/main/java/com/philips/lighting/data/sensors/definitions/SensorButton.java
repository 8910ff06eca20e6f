package com.philips.lighting.data.sensors.definitions;

public class SensorButton
{
}
