/*
 * Sensor state describing a bounded reading with a minimum, a maximum, a description and a unit;
 * all four are nullable and take part in equality and hashing after the SensorState fields.
 */
package com.philips.lighting.sensor;

public final class RangeState extends SensorState
{
	public Integer maximum;
	public Integer minimum;
	public String description;
	public String unit;

	public final int hashCode()
	{
		int i = super.hashCode();
		int j;
		int k;
		int m;
		if (this.unit == null)
			j = 0;
		else
			j = this.unit.hashCode();
		// The fields are folded in the fixed order unit, description, minimum, maximum,
		// multiplying by 31 between steps; equals checks them in the same order, so equal objects
		// combine the same values.
		int i1 = 31 * (j + 31 * i);
		if (this.description == null)
			k = 0;
		else
			k = this.description.hashCode();
		int i2 = 31 * (k + i1);
		if (this.minimum == null)
			m = 0;
		else
			m = this.minimum.hashCode();
		int i3 = 31 * (m + i2);
		int i4;
		if (this.maximum == null)
			i4 = 0;
		else
			i4 = this.maximum.hashCode();
		return i4 + i3;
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
			RangeState localRangeState = (RangeState) paramObject;
			// For each field, two nulls match and null against non-null does not; the first three
			// fields return false at the first mismatch.
			if (this.unit == null)
			{
				if (localRangeState.unit != null)
					return false;
			} else if (!this.unit.equals(localRangeState.unit))
				return false;
			if (this.description == null)
			{
				if (localRangeState.description != null)
					return false;
			} else if (!this.description.equals(localRangeState.description))
				return false;
			if (this.minimum == null)
			{
				if (localRangeState.minimum != null)
					return false;
			} else if (!this.minimum.equals(localRangeState.minimum))
				return false;
			// The maximum is checked last and alone decides the result once the other fields
			// match.
			if (this.maximum == null)
			{
				if (localRangeState.maximum != null)
					bool = false;
			} else if (!this.maximum.equals(localRangeState.maximum))
				bool = false;
		}
		return bool;
	}
}
