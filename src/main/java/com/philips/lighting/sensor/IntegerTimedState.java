/*
 * Timestamped state holding a nullable Integer, with a getter; equals and hashCode apply the
 * TimestampedState rules first, then compare the value.
 */
package com.philips.lighting.sensor;

public final class IntegerTimedState extends TimestampedState
{
	public Integer value;

	public final Integer getValue()
	{
		// Returns the boxed field as it is, so callers must handle null.
		return this.value;
	}

	public final int hashCode()
	{
		int i = super.hashCode();
		Integer localInteger = this.value;
		int j = 0;
		if (localInteger != null)
			j = this.value.hashCode();
		// Example: a null timestamp gives a base of 31, so value 2 hashes to 2 + 961 = 963.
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
			IntegerTimedState localIntegerTimedState = (IntegerTimedState) paramObject;
			if (this.value == null)
			{
				if (localIntegerTimedState.value != null)
					bool = false;
			} else if (!this.value.equals(localIntegerTimedState.value))
				bool = false;
		}
		return bool;
	}
}
