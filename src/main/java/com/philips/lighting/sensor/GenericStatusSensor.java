/*
 * Sensor resource whose typed setters store a GenericStatusState and an integer-valued
 * GenericStatusTimedState in the inherited SensorResource fields; equals and hashCode are
 * inherited from SensorResource.
 */
package com.philips.lighting.sensor;

public final class GenericStatusSensor extends SensorResource
{
	private GenericStatusType genericStatusType = GenericStatusType.CLIP;

	public GenericStatusSensor(String string, String string2)
	{
		super(string, string2);
	}

	public final void setState(GenericStatusState genericStatusState)
	{
		this.state = genericStatusState;
	}

	public final void setTimestamped(GenericStatusTimedState genericStatusTimedState)
	{
		this.timestampedState = genericStatusTimedState;
	}
}
