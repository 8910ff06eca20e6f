/*
 * Event kinds, each paired with a readable label returned by getLabel, such as "Timer Event".
 */
package com.philips.lighting.hue.common.schedule;

public enum EventType
{
	NONE( "No Event" ), SCHEDULE_EVENT( "Schedule Event" ), TIMER_EVENT( "Timer Event" ), GEO_EVENT( "Geo Event" );
	
	private final String label;
	
	private EventType( String label )
	{
		this.label = label;
	}
	
	public final String getLabel()
	{
		return label;
	}
}
