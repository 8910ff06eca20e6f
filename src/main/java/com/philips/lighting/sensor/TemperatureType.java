/*
 * Enum of the two temperature sensor types, each exposing its label through getLabel.
 */
package com.philips.lighting.sensor;

public enum TemperatureType
{
	CLIP("CLIPTemperature"), ZLL("ZLLTemperature");

	private String label;

	private TemperatureType(String string)
	{
		this.label = string;
	}

	public final String getLabel()
	{
		return this.label;
	}
}
