/*
 * Callback fired when contents change; EMPTY is a listener that ignores it.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents;

public interface ContentsListener
{
    
    ContentsListener EMPTY = new NoOpContentsListener();
    
    void onContentsChanged();
    
}
