/*
 * Sensor resource tagged with an OpenCloseType chosen at construction; its typed setters store an
 * OpenCloseState and an OpenTimedState, and the type takes part in equality and hashing on top of
 * SensorResource.
 */
package com.philips.lighting.sensor;

public final class OpenCloseSensor extends SensorResource
{
	private OpenCloseType openCloseType = OpenCloseType.CLIP;

	public OpenCloseSensor(String string, String string2, OpenCloseType openCloseType)
	{
		super(string, string2);
		// Replaces the CLIP default; a null argument leaves the type null.
		this.openCloseType = openCloseType;
	}

	public final void setState(OpenCloseState openCloseState)
	{
		this.state = openCloseState;
	}

	public final void setTimestamped(OpenTimedState openTimedState)
	{
		this.timestampedState = openTimedState;
	}

	public final int hashCode()
	{
		int i = super.hashCode();
		int j = 0;
		if (this.openCloseType != null)
			j = this.openCloseType.hashCode();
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
			OpenCloseSensor localOpenCloseSensor = (OpenCloseSensor) paramObject;
			// Enum constants are singletons, so comparing references is exact and two null types
			// count as equal.
			if (this.openCloseType != localOpenCloseSensor.openCloseType)
				bool = false;
		}
		return bool;
	}
}
