/*
 * Enum with a single type constant, whose getLabel returns "Geofence".
 */
package com.philips.lighting.sensor;

public enum GeofenceType
{
	CLIP("Geofence");

	private String label;

	private GeofenceType(String string)
	{
		this.label = string;
	}

	public final String getLabel()
	{
		return this.label;
	}
}
