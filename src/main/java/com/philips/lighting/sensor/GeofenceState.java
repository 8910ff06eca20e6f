/*
 * Sensor state that adds a region name and a radius to the SensorState fields; both fields take
 * part in equality and hashing after the inherited ones.
 */
package com.philips.lighting.sensor;

public final class GeofenceState extends SensorState
{
	public Integer radius;
	public String regionName;

	public final int hashCode()
	{
		int i = super.hashCode();
		int j = 0;
		int n;
		if (this.regionName == null)
			n = 0;
		else
			n = this.regionName.hashCode();
		// The region name is folded in before the radius, multiplying by 31 at each step, so the
		// same values in swapped fields give a different hash.
		int k = 31 * (n + i * 31);
		if (this.radius != null)
			j = this.radius.hashCode();
		return j + k;
	}

	public final boolean equals(Object paramObject)
	{
		boolean result = true;
		if (this == paramObject)
		{
			result = true;
		}		
		else if (!super.equals(paramObject))		
		{
			result = false;
		}
		else if (getClass() != paramObject.getClass())
		{
			result = false;
		}
		else
		{
			GeofenceState localGeofenceState = (GeofenceState) paramObject;
			// The region name is compared first and a mismatch returns false at once; two null
			// names match, and null against non-null does not.
			if (this.regionName == null)
			{
				if (localGeofenceState.regionName != null)
				{
					return false;
				}
			}
			else if (!this.regionName.equals(localGeofenceState.regionName))
			{
				return false;
			}
			// The radius follows the same null rule and decides the final result.
			if (this.radius == null)
			{
				if (localGeofenceState.radius != null)
				{
					result = false;
				}
			}
			else if (!this.radius.equals(localGeofenceState.radius))
			{
				result = false;
			}
		}
		
		return result;
	}
}
