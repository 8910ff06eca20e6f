/*
 * Enum of the two open/close sensor types, each exposing its label through getLabel.
 */
package com.philips.lighting.sensor;

public enum OpenCloseType
{
	CLIP("CLIPOpenClose"), ZLL("ZLLOpenClose");

	private String label;

	private OpenCloseType(String string)
	{
		this.label = string;
	}

	public final String getLabel()
	{
		return this.label;
	}
}
