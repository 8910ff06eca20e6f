/*
 * Callback that receives one string value; NO_OP discards it.
 */
package com.philips.lighting.hue.navigation;

public abstract interface StringCallback
{
	public static final StringCallback NO_OP = new NoOpStringCallback();

	public abstract void onValue(String value);
}
