/*
 * Backs ContentsListener.EMPTY; onContentsChanged does nothing, so notifications are dropped.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents;

final class NoOpContentsListener implements ContentsListener
{
    
    @Override
    public final void onContentsChanged()
    {}
    
}
