/*
 * Enum of the two presence sensor types, each exposing its label through getLabel.
 */
package com.philips.lighting.sensor;

public enum PresenceType
{
	CLIP("CLIPPresence"), ZLL("ZLLPresence");

	private String label;

	private PresenceType(String string)
	{
		this.label = string;
	}

	public final String getLabel()
	{
		return this.label;
	}
}
