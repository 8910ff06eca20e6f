/*
 * Days of the week, each carrying a distinct power of two from 64 for Monday down to 1 for Sunday,
 * so several days can share one value: Monday and Friday give 64 | 4 = 68. toOrdinals and
 * fromOrdinals convert lists to and from enum ordinals, 0 for Monday to 6 for Sunday, not bit
 * values. getLocalizedName returns the day's name in the context's locale with its first letter in
 * upper case.
 */
package com.philips.lighting.hue.common.schedule;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.LinkedList;
import java.util.List;

public enum Weekday
{
	//@formatter:off
	MONDAY   ( 64 ), 
	TUESDAY  ( 32 ), 
	WEDNESDAY( 16 ), 
	THURSDAY ( 8  ), 
	FRIDAY   ( 4  ), 
	SATURDAY ( 2  ), 
	SUNDAY   ( 1  );
	//@formatter:on
	
	private final int value;

	private Weekday( int value )
	{
		this.value = value;
	}

	public final int getValue()
	{
		return value;
	}

	public static int[] toOrdinals( List< Weekday > weekdays )
    {
		int[] ordinals;

		// A null or empty list gives an empty array.
		if ( weekdays == null || weekdays.size() == 0 )
		{
	        ordinals = new int[ 0 ];
        }
		else
		{
			ordinals = new int[ weekdays.size() ];

			for ( int i = 0; i < ordinals.length; ++i )
			{
				// A null element in the list throws NullPointerException here.
				ordinals[ i ] = weekdays.get( i ).ordinal();
			}
		}

	    return ordinals;
    }

	public static List< Weekday > fromOrdinals( int[] ordinals )
    {
		List< Weekday > weekdays = new LinkedList< Weekday >();

		if ( ordinals != null && ordinals.length > 0 )
		{
			for ( int ordinal : ordinals )
            {
	            // An ordinal outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	            weekdays.add( values()[ ordinal ] );
            }
		}
		
	    return weekdays;
    }
	
	public final String getLocalizedName( Context context )
	{
	    DateFormatSymbols symbols = new DateFormatSymbols( context.getResources().getConfiguration().locale );
	    
	    String[] weekdays = symbols.getWeekdays();
	    
	    String result = "";
	    
	    switch ( this )
	    {
	    	// getWeekdays is indexed like the Calendar day constants: 1 is Sunday, 2 Monday
	    	// through 7 Saturday, and index 0 is not used.
	    	case MONDAY:    result = weekdays[ 2 ]; break;
	    	case TUESDAY:   result = weekdays[ 3 ]; break;
	    	case WEDNESDAY: result = weekdays[ 4 ]; break;
	    	case THURSDAY:  result = weekdays[ 5 ]; break;
	    	case FRIDAY:    result = weekdays[ 6 ]; break;
	    	case SATURDAY:  result = weekdays[ 7 ]; break;
	    	case SUNDAY:    result = weekdays[ 1 ]; break;
	    }
	    
	    // A name of one character or none is returned unchanged; "lundi" becomes "Lundi".
	    if ( result.length() > 1 )
	    {
	    	result = result.substring( 0, 1 ).toUpperCase() + result.substring( 1 );
	    }
	    
	    return result;
	}
}
