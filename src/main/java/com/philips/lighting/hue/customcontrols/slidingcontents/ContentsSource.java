/*
 * Counted list of items; EMPTY supplies zero items and an empty list.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents;

import java.util.List;

public interface ContentsSource
{
    
    ContentsSource EMPTY = new EmptyContentsSource();
    
    int getCount();
    
    List getItems();
}
