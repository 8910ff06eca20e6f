/*
 * Switches views between clickable and non-clickable in bulk. The views come from clickableViews,
 * which addView fills without nulls or duplicates, and from the values of the public namedViews
 * map. clickable records the last mode that was applied.
 */
package com.philips.lighting.hue.helpers;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ViewClickableToggler
{
    public List           clickableViews = new LinkedList();
    public Map            namedViews     = new HashMap();
    public boolean        clickable      = true;
    
    public final void addView( View view )
    {
        if ( view != null && !this.clickableViews.contains( view ) )
        {
            this.clickableViews.add( view );
        }
    }
    
    public final void enableAll()
    {
        this.clickable = true;
        
        // A null exception excludes no view, because no view equals null.
        this.setClickableExcept( null, true );
    }
    
    public final void disableAllExcept( View exception )
    {
        this.clickable = false;
        
        // The exception view is left as it was, not made clickable.
        this.setClickableExcept( exception, false );
    }
    
    
    
    private void setClickableExcept( View exception, boolean enable )
    {
        for ( Iterator iterator = this.clickableViews.iterator(); iterator.hasNext(); )
        {
            View view = (View)iterator.next();
            
            setClickableIfNotExcluded( exception, enable, view );
        }
        
        
        // Views in namedViews are switched as well, so a view held in both places is simply set
        // twice.
        for ( Iterator iterator = this.namedViews.entrySet().iterator(); iterator.hasNext(); )
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            View view = (View)entry.getValue();
            
            setClickableIfNotExcluded( exception, enable, view );
        }
    }
    
    
    
    private static void setClickableIfNotExcluded( View exception, boolean enable, View view )
    {
        // Matching uses equals, so the excluded view must be the same instance, or equal to it.
        if ( !view.equals( exception ) )
        {
            view.setClickable( enable );
        }
    }
}
