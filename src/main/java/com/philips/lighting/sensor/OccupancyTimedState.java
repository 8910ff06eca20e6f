/*
 * Timestamped state holding a nullable Boolean value; the timestamp is compared first, then the
 * value.
 */
package com.philips.lighting.sensor;

public final class OccupancyTimedState extends TimestampedState
{
	public Boolean value;

	public final int hashCode()
	{
		int i = super.hashCode();
		Boolean localBoolean = this.value;
		int j = 0;
		if (localBoolean != null)
			j = this.value.hashCode();
		// Example: a null timestamp and a FALSE value give 1237 + 961 = 2198, and a null value
		// gives 961.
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
			OccupancyTimedState localOccupancyTimedState = (OccupancyTimedState) paramObject;
			if (this.value == null)
			{
				if (localOccupancyTimedState.value != null)
					bool = false;
			} else if (!this.value.equals(localOccupancyTimedState.value))
				bool = false;
		}
		return bool;
	}
}
