/*
 * Switch sensor resource tagged with a SwitchType; it reads and writes an IntegerTimedState and a
 * SwitchState through typed accessors over the inherited fields. The type takes part in equality
 * and hashing; extra does not.
 */
package com.philips.lighting.sensor;

import com.philips.lighting.button.SectionIndex;

public final class SwitchSensor extends SensorResource
{
	public SwitchType switchType = SwitchType.CLIP;
	/**
	 * Starts null and is returned by getExtra as it is; nothing shown assigns it.
	 */
	public SectionIndex extra = null;

	public SwitchSensor(String uniqueId, String modelId, SwitchType paramSwitchType)
	{
		super(uniqueId, modelId);
		// Replaces the CLIP default; a null argument leaves switchType null.
		this.switchType = paramSwitchType;
	}

	public final IntegerTimedState getTimestamped()
	{
		// Casts the inherited field; returns null when it is unset and throws ClassCastException
		// if another TimestampedState subclass was stored there.
		return (IntegerTimedState) this.timestampedState;
	}

	public final SwitchState getState()
	{
		// Same cast rule for the public state field, which callers can assign directly with any
		// SensorState.
		return (SwitchState) this.state;
	}

	public final void setTimestamped(IntegerTimedState integerTimedState)
	{
		this.timestampedState = integerTimedState;
	}

	public final void setState(SwitchState switchState)
	{
		this.state = switchState;
	}

	public final SectionIndex getExtra()
	{
		return this.extra;
	}

	public final int hashCode()
	{
		int i = super.hashCode();
		int j = 0;
		if (this.switchType != null)
			j = this.switchType.hashCode();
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
			SwitchSensor localSwitchSensor = (SwitchSensor) paramObject;
			// Enum constants are singletons, so comparing references is exact and two null types
			// count as equal.
			if (this.switchType != localSwitchSensor.switchType)
				bool = false;
		}
		return bool;
	}
}
