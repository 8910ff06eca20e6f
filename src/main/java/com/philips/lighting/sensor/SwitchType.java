/*
 * Enum of the three switch sensor types, each exposing its label through getLabel.
 */
package com.philips.lighting.sensor;

public enum SwitchType
{
	CLIP("CLIPSwitch"), ZLL("ZLLSwitch"), ZGP("ZGPSwitch");

	private String label;

	private SwitchType(String string)
	{
		this.label = string;
	}

	public final String getLabel()
	{
		return this.label;
	}
}
