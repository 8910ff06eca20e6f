/*
 * Button events, each keyed by a short string label.
 */
package com.philips.lighting.sensor;

public enum ButtonEvent
{
	NONE("none"), SELECT("select"), LONG_SELECT("lselect");

	private String label;

	private ButtonEvent(String string)
	{
		this.label = string;
	}

	public static ButtonEvent fromLabel(String label2)
	{
		if (label2.equals(SELECT.label))
			return SELECT;
		if (label2.equals(LONG_SELECT.label))
			return LONG_SELECT;
		// Any label that matches neither constant, including "none", maps to NONE; a null argument
		// throws NullPointerException.
		return NONE;
	}
}
