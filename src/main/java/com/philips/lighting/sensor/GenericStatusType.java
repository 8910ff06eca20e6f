/*
 * Enum with a single type constant, whose getLabel returns "CLIPGenericStatus".
 */
package com.philips.lighting.sensor;

public enum GenericStatusType
{
	CLIP("CLIPGenericStatus");

	private String label;

	private GenericStatusType(String string)
	{
		this.label = string;
	}

	public final String getLabel()
	{
		return this.label;
	}
}
