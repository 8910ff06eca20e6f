/*
 * Sensor resource tagged with a HumidityType chosen at construction; its typed setters store a
 * HumidityState and a HumidityTimedState, and the type takes part in equality and hashing on top
 * of SensorResource.
 */
package com.philips.lighting.sensor;

public final class HumiditySensor extends SensorResource
{
	private HumidityType humidityType = HumidityType.CLIP;

	public HumiditySensor(String string, String string2, HumidityType humidityType)
	{
		super(string, string2);
		// Overwrites the CLIP default, so passing null leaves the type null rather than CLIP.
		this.humidityType = humidityType;
	}

	public final void setTimestamped(HumidityTimedState timestamped)
	{
		this.timestampedState = timestamped;
	}

	public final void setState(HumidityState state)
	{
		this.state = state;
	}

	public final int hashCode()
	{
		int i = super.hashCode();
		int j = 0;
		if (this.humidityType != null)
			j = this.humidityType.hashCode();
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
			HumiditySensor localHumiditySensor = (HumiditySensor) paramObject;
			// Enum constants are singletons, so an identity comparison is exact and also handles
			// null types.
			if (this.humidityType != localHumiditySensor.humidityType)
				bool = false;
		}
		return bool;
	}
}
