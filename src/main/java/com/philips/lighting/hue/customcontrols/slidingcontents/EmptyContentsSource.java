/*
 * Backs ContentsSource.EMPTY: getItems returns the immutable Collections.emptyList and getCount
 * returns 0, so the two agree.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents;

import java.util.Collections;
import java.util.List;

final class EmptyContentsSource implements ContentsSource
{
    
    @Override
    public final List getItems()
    {
        return Collections.emptyList();
    }
    
    @Override
    public final int getCount()
    {
        return 0;
    }
}
