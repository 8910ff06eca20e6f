/*
 * Timestamped state holding a nullable Integer reading; the timestamp is compared first, then the
 * value.
 */
package com.philips.lighting.sensor;

public final class TemperatureTimedState extends TimestampedState
{
	public Integer value;

	public final int hashCode()
	{
		int i = super.hashCode();
		Integer localInteger = this.value;
		int j = 0;
		if (localInteger != null)
			j = this.value.hashCode();
		// Example: a null timestamp gives a base of 31, so value 2150 hashes to 2150 + 961 = 3111.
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
			TemperatureTimedState localTemperatureTimedState = (TemperatureTimedState) paramObject;
			if (this.value == null)
			{
				if (localTemperatureTimedState.value != null)
					bool = false;
			} else if (!this.value.equals(localTemperatureTimedState.value))
				bool = false;
		}
		return bool;
	}
}
