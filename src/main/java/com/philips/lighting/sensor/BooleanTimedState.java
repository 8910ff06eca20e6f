/*
 * Timestamped state with a nullable Boolean flag; equals and hashCode apply the timestamp rules of
 * TimestampedState first, then compare the flag.
 */
package com.philips.lighting.sensor;

public final class BooleanTimedState extends TimestampedState
{
	public Boolean flag;

	public final int hashCode()
	{
		int i = super.hashCode();
		Boolean localBoolean = this.flag;
		int j = 0;
		if (localBoolean != null)
			j = this.flag.hashCode();
		// Example: with a null timestamp the base hash is 31, so a TRUE flag gives 1231 + 31*31 =
		// 2192 and a null flag gives 961.
		return j + 31 * i;
	}

	public final boolean equals(Object paramObject)
	{
		boolean flag = true;
		if (this == paramObject)
			return true;
		if (!super.equals(paramObject))
			flag = false;
		else if (getClass() != paramObject.getClass())
			flag = false;
		else
		{
			BooleanTimedState localBooleanTimedState = (BooleanTimedState) paramObject;
			if (this.flag == null)
			{
				if (localBooleanTimedState.flag != null)
					flag = false;
			} else if (!this.flag.equals(localBooleanTimedState.flag))
				flag = false;
		}
		return flag;
	}
}
