/*
 * Timestamped state holding a nullable Boolean value; the timestamp is compared first, then the
 * value.
 */
package com.philips.lighting.sensor;

public final class OpenTimedState extends TimestampedState
{
	public Boolean value;

	public final int hashCode()
	{
		int i = super.hashCode();
		Boolean localBoolean = this.value;
		int j = 0;
		if (localBoolean != null)
			j = this.value.hashCode();
		// Example: a null timestamp and a TRUE value give 1231 + 961 = 2192.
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
			OpenTimedState localOpenTimedState = (OpenTimedState) paramObject;
			if (this.value == null)
			{
				if (localOpenTimedState.value != null)
					bool = false;
			} else if (!this.value.equals(localOpenTimedState.value))
				bool = false;
		}
		return bool;
	}
}
