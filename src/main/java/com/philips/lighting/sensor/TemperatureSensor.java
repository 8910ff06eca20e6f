/*
 * Sensor resource tagged with a TemperatureType chosen at construction; its typed setters store a
 * TemperatureState and a TemperatureTimedState, and the type takes part in equality and hashing on
 * top of SensorResource.
 */
package com.philips.lighting.sensor;

public final class TemperatureSensor extends SensorResource
{
	private TemperatureType temperatureType = TemperatureType.CLIP;

	public TemperatureSensor(String string, String string2, TemperatureType temperatureType)
	{
		super(string, string2);
		// Replaces the CLIP default; a null argument leaves the type null.
		this.temperatureType = temperatureType;
	}

	public final void setTimestamped(TemperatureTimedState timestamped)
	{
		this.timestampedState = timestamped;
	}

	public final void setState(TemperatureState state)
	{
		this.state = state;
	}

	public final int hashCode()
	{
		int i = super.hashCode();
		int j = 0;
		if (this.temperatureType != null)
			j = this.temperatureType.hashCode();
		// A null type adds 0; otherwise the enum constant's hash is added to 31 times the
		// inherited hash.
		return j + 31 * i;
	}

	public final boolean equals(Object paramObject)
	{
		boolean bool = true;
		if (this == paramObject)
			return true;
		if (!super.equals(paramObject))
			bool = false;
		else if (getClass() != paramObject.getClass())
			bool = false;
		else
		{
			TemperatureSensor localTemperatureSensor = (TemperatureSensor) paramObject;
			// Enum constants are singletons, so comparing references is exact and two null types
			// count as equal.
			if (this.temperatureType != localTemperatureSensor.temperatureType)
				bool = false;
		}
		return bool;
	}
}
