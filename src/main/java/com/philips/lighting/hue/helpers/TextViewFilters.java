package com.philips.lighting.hue.helpers;

import android.text.InputFilter;
import android.widget.TextView;

import java.util.Arrays;

public final class TextViewFilters
{
    /**
     * Appends the filter, so filters already on the view keep working. Filters apply in array
     * order.
     */
    public static void addFilter( TextView view, InputFilter newFilter )
    {
        // get the current filters on the view
        InputFilter[] oldFilters = view.getFilters();
        
        // create a new array with 1 extra element
        InputFilter[] newFilters = Arrays.copyOf( oldFilters, oldFilters.length + 1 );
        
        // add the new filter at the end
        newFilters[oldFilters.length] = newFilter;
        
        // set the new filters
        view.setFilters( newFilters );
    }
    
    
    /**
     * Limits length in UTF-8 bytes, not characters. Earlier filters stay, so repeated calls stack
     * their limits.
     */
    public static void setMaxLength( TextView view, int maxBytes )
    {
        addFilter( view, new Utf8ByteLimitFilter( maxBytes ) );
    }
}
