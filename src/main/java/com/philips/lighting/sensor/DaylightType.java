/*
 * Enum with a single type constant, whose getLabel returns "Daylight".
 */
package com.philips.lighting.sensor;

public enum DaylightType
{
	CLIP("Daylight");

	private String label;

	private DaylightType(String string)
	{
		this.label = string;
	}

	public final String getLabel()
	{
		return this.label;
	}
}
