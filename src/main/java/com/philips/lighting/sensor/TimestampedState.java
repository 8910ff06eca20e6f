/*
 * Base for readings that carry a nullable java.util.Date, giving the null-tolerant timestamp
 * equality and hash that every timed-state subclass builds on by calling super first.
 */
package com.philips.lighting.sensor;

import java.util.Date;

public class TimestampedState
{
	public Date timestamp = null;

	public final Date getTimestamp()
	{
		return this.timestamp;
	}

	public int hashCode()
	{
		Date localDate = this.timestamp;
		int i = 0;
		if (localDate != null)
			i = this.timestamp.hashCode();
		// A null timestamp hashes to 31, the base that subclasses multiply by 31 before adding
		// their own value.
		return i + 31;
	}

	public boolean equals(Object paramObject)
	{
		boolean result = true;
		if (this == paramObject)
		{
			result = true;
		}
		else if (paramObject == null)
		{
			// Returning false for null lets subclasses call super.equals before their own getClass
			// call without dereferencing a null argument.
			result = false;
		}
		else if (getClass() != paramObject.getClass())
		{
			result = false;
		}
		else
		{
			TimestampedState timestampedState = (TimestampedState)paramObject;
			// Two null timestamps match; null against a set timestamp does not, and set timestamps
			// are compared with Date.equals.
			if (this.timestamp == null)
			{
				if (timestampedState.timestamp != null)
				{
					result = false;
				}
			}
			else if (!this.timestamp.equals(timestampedState.timestamp))
			{
				result = false;
			}
		}

		return result;
	}
}
