package com.philips.lighting.hue.helpers;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class BitmapLruCache extends LruCache
{
    final ThumbnailLoader owner;
    
    
    BitmapLruCache( ThumbnailLoader owner, int maxSize )
    {
        super( maxSize );
        
        this.owner = owner;
    }
    
    
    
    /**
     * Matches the kilobyte maxSize. Integer division means a 40,000-byte bitmap counts as 39, and
     * one under 1024 bytes counts as 0.
     */
    @Override
    protected final int sizeOf( Object key, Object value )
    {
        // cache size will be measured in kilobytes rather than
        // number of items
        return ( ViewUtils.bitmapByteSize( (Bitmap)value ) / 1024 );
    }
}
