/*
 * Sensor resource tagged with a PresenceType chosen at construction; its typed setters store an
 * IntegerSensorState and a BooleanTimedState, and the type takes part in equality and hashing on
 * top of SensorResource.
 */
package com.philips.lighting.sensor;

public final class PresenceSensor extends SensorResource
{
	private PresenceType presenceType = PresenceType.CLIP;

	public PresenceSensor(String string, String string2, PresenceType presenceType)
	{
		super(string, string2);
		// Replaces the CLIP default; a null argument leaves the type null.
		this.presenceType = presenceType;
	}

	public final void setState(IntegerSensorState integerSensorState)
	{
		this.state = integerSensorState;
	}

	public final void setTimestamped(BooleanTimedState booleanTimedState)
	{
		this.timestampedState = booleanTimedState;
	}

	public final int hashCode()
	{
		int i = super.hashCode();
		int j = 0;
		if (this.presenceType != null)
			j = this.presenceType.hashCode();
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
			PresenceSensor localPresenceSensor = (PresenceSensor) paramObject;
			// Enum constants are singletons, so comparing references is exact and two null types
			// count as equal.
			if (this.presenceType != localPresenceSensor.presenceType)
				bool = false;
		}
		return bool;
	}
}
