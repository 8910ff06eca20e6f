/*
 * Timestamped state holding a nullable Integer reading; the timestamp is compared first, then the
 * value.
 */
package com.philips.lighting.sensor;

public final class HumidityTimedState extends TimestampedState
{
	public Integer value;

	public final int hashCode()
	{
		int i = super.hashCode();
		Integer localInteger = this.value;
		int j = 0;
		if (localInteger != null)
			j = this.value.hashCode();
		// Example: a null timestamp gives a base of 31, so value 40 hashes to 40 + 961 = 1001.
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
			HumidityTimedState localHumidityTimedState = (HumidityTimedState) paramObject;
			if (this.value == null)
			{
				if (localHumidityTimedState.value != null)
					bool = false;
			} else if (!this.value.equals(localHumidityTimedState.value))
				bool = false;
		}
		return bool;
	}
}
