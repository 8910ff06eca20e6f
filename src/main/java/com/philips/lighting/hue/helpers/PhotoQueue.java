package com.philips.lighting.hue.helpers;

import java.util.Stack;

/** Holds the photos that need to be decoded */
final class PhotoQueue
{
    final ThumbnailLoader owner;
    /**
     * A Stack pops the most recent push first, so new requests load first.
     */
    Stack                 stack;
    
    
    private PhotoQueue( ThumbnailLoader owner )
    {
        this.owner = owner;
        
        this.stack = new Stack();
    }
    
    
    /**
     * The byte parameter is ignored.
     */
    PhotoQueue( ThumbnailLoader owner, byte b )
    {
        this( owner );
    }
}
