/*
 * A TimePicker that, as soon as a touch gesture starts inside it, asks its parent not to intercept
 * touches, so a scrolling parent does not take over the gesture while the picker is being used.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.TimePicker;

public class HueTimePicker extends TimePicker
{
    public HueTimePicker( final Context context )
    {
        super( context );
    }
    
    public HueTimePicker( final Context context, final AttributeSet attributes )
    {
        super( context, attributes );
    }
    
    public HueTimePicker( final Context context, final AttributeSet attributes, final int defStyle )
    {
        super( context, attributes, defStyle );
    }
    
    @Override
    public boolean onInterceptTouchEvent( final MotionEvent event )
    {
        // Only ACTION_DOWN sends the request, and the request lasts for that one gesture;
        // returning false never steals events from the picker's own children.
        if ( event.getActionMasked() == MotionEvent.ACTION_DOWN )
        {
            final ViewParent parent = this.getParent();
            
            if ( parent != null )
            {
                parent.requestDisallowInterceptTouchEvent( true );
            }
        }
        
        return false;
    }
}
