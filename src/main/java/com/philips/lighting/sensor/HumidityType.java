/*
 * Enum of the two humidity sensor types, each exposing its label through getLabel.
 */
package com.philips.lighting.sensor;

public enum HumidityType
{
	CLIP("CLIPHumidity"), ZLL("ZLLHumidity");

	private String label;

	private HumidityType(String string)
	{
		this.label = string;
	}

	public final String getLabel()
	{
		return this.label;
	}
}
