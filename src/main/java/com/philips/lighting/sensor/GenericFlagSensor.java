/*
 * Sensor resource whose typed setters store a StatusTimedState reading and a GenericFlagState in
 * the inherited SensorResource fields; equals and hashCode come from SensorResource.
 */
package com.philips.lighting.sensor;

public final class GenericFlagSensor extends SensorResource
{
	private GenericFlagType genericFlagType = GenericFlagType.CLIP;

	public GenericFlagSensor(String string, String string2)
	{
		super(string, string2);
	}

	public final void setTimestamped(StatusTimedState timestamped)
	{
		this.timestampedState = timestamped;
	}

	public final void setState(GenericFlagState state)
	{
		this.state = state;
	}
}
