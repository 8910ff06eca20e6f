/*
 * Timer states; TimerEvent.setStatus reacts only to ENABLED and DISABLED.
 */
package com.philips.lighting.hue.common.pojos;

public enum TimerState
{
	ENABLED, 
	DISABLED, 
	ENABLING, 
	DISABLING;
}
