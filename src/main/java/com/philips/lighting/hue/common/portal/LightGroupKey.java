/*
 * Immutable map key that decides which lights may share a light group. Two keys are equal when
 * their picker area, area-match flag and position coordinates match. For CT_AREA keys the
 * colour-temperature flag must also match, and for COLOR_AREA keys the colour flag must. hashCode
 * mixes in the same fields under the same area-dependent rule, so equal keys hash alike.
 */
package com.philips.lighting.hue.common.portal;

import android.graphics.PointF;

import com.philips.lighting.hue.common.wrappers.sdk.AreaType;

/*
 * Key structure for building light group.
 */

final class LightGroupKey
{
	private final PointF position;
	private final AreaType pickerArea;
	private final boolean matchesArea;
	private final boolean supportsColorTemperature;
	private final boolean supportsColor;

	LightGroupKey(PointF position, AreaType pickerArea, boolean matchesArea, boolean supportsColorTemperature, boolean supportsColor)
	{
		this.position = position;
		this.pickerArea = pickerArea;
		this.matchesArea = matchesArea;
		this.supportsColorTemperature = supportsColorTemperature;
		this.supportsColor = supportsColor;
	}

	@Override
	public final boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}

		if ((other == null) || (getClass() != other.getClass()))
		{
			return false;
		}

		LightGroupKey otherLightGroupKey = (LightGroupKey) other;

		// The capability checks use this key's area. If the other key's area differs, the area
		// comparison below still rejects it, so the result does not depend on the order of these
		// checks.
		if ((pickerArea == AreaType.CT_AREA) && (supportsColorTemperature != otherLightGroupKey.supportsColorTemperature))
		{
			return false;
		}

		if ((pickerArea == AreaType.COLOR_AREA) && (supportsColor != otherLightGroupKey.supportsColor))
		{
			return false;
		}

		if (matchesArea != otherLightGroupKey.matchesArea)
		{
			return false;
		}

		if (pickerArea != otherLightGroupKey.pickerArea)
		{
			return false;
		}

		boolean pointsEqual = false;

		if (position == otherLightGroupKey.position)
		{
			pointsEqual = true;
		}
		else
		{
			// Float.compare counts NaN as equal to itself and tells 0.0 apart from -0.0.
			if (Float.compare(position.x, otherLightGroupKey.position.x) == 0 && Float.compare(position.y, otherLightGroupKey.position.y) == 0)
			{
				pointsEqual = true;
			}
		}

		if (!pointsEqual)
		{
			return false;
		}

		return true;
	}

	@Override
	public final int hashCode()
	{
		// Both 0.0 and -0.0 hash to 0 here. Keys that equals accepts compare equal under
		// Float.compare, so they yield the same bits.
		int result = (position.x != +0.0F ? Float.floatToIntBits(position.x) : 0);

		result = 31 * result + (position.y != +0.0F ? Float.floatToIntBits(position.y) : 0);
		result = 31 * result + pickerArea.hashCode();
		result = 31 * result + (matchesArea ? 1 : 0);

		// Each capability flag is hashed only for the area in which equals compares it; hashing it
		// otherwise could give equal keys different hashes.
		if (pickerArea == AreaType.CT_AREA)
		{
			result = 31 * result + (supportsColorTemperature ? 1 : 0);
		}

		if (pickerArea == AreaType.COLOR_AREA)
		{
			result = 31 * result + (supportsColor ? 1 : 0);
		}

		return result;
	}
}
