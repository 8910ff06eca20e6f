/*
 * Fixed durations, each holding its length in minutes: zero, three or nine.
 */
package com.philips.lighting.hue.common.schedule;

public enum Duration
{
	INSTANT      ( 0 ),
	THREE_MINUTES( 3 ),
	NINE_MINUTES ( 9 );

	private final int minutes;

	private Duration( int minutes )
	{
		this.minutes = minutes;
	}

	public final int getMinutes()
	{
		return minutes;
	}
}
