/*
 * Sensor resource whose setters accept only a PowerTimedState reading and a RangeState, stored in
 * the shared SensorResource fields; equals and hashCode come unchanged from SensorResource.
 */
package com.philips.lighting.sensor;

public final class DaylightSensor extends SensorResource
{
	private DaylightType type2 = DaylightType.CLIP;

	public DaylightSensor(String string, String string2)
	{
		super(string, string2);
	}

	public final void setTimestamped(PowerTimedState timestamped)
	{
		this.timestampedState = timestamped;
	}

	public final void setState(RangeState state)
	{
		this.state = state;
	}
}
