/*
 * Enum with a single type constant, whose getLabel returns "CLIPGenericFlag".
 */
package com.philips.lighting.sensor;

public enum GenericFlagType
{
	CLIP("CLIPGenericFlag");

	private String label;

	private GenericFlagType(String string)
	{
		this.label = string;
	}

	public final String getLabel()
	{
		return this.label;
	}
}
