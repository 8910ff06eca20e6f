/*
 * SensorState with an extra nullable Integer value, which takes part in equality and hashing after
 * the inherited fields.
 */
package com.philips.lighting.sensor;

public final class IntegerSensorState extends SensorState
{
	public Integer value;

	public final int hashCode()
	{
		int i = super.hashCode();
		Integer localInteger = this.value;
		int j = 0;
		if (localInteger != null)
			j = this.value.hashCode();
		// Multiplies the inherited hash by 31; this overflows and wraps under int arithmetic, for
		// example when all inherited fields are null (31^6 = 887503681). The value is then added,
		// with null adding 0.
		return j + 31 * i;
	}

	public final boolean equals(Object paramObject)
	{
		boolean bool = true;
		if (this == paramObject)
			return true;
		// The value is compared only after the SensorState fields and the class match.
		if (!super.equals(paramObject))
			bool = false;
		else if (getClass() != paramObject.getClass())
			bool = false;
		else
		{
			IntegerSensorState localIntegerSensorState = (IntegerSensorState) paramObject;
			if (this.value == null)
			{
				if (localIntegerSensorState.value != null)
					bool = false;
			} else if (!this.value.equals(localIntegerSensorState.value))
				bool = false;
		}
		return bool;
	}
}
