/*
 * SensorState subtype with no fields of its own; the getClass checks keep it unequal to other
 * subtypes.
 */
package com.philips.lighting.sensor;

public final class HumidityState extends SensorState
{
}
