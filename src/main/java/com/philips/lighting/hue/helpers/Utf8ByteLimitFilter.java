/*
 * Limits a text field to maxBytes of UTF-8. Each char counts as 1, 2 or 3 bytes depending on
 * whether it is below 128, below 2048, or higher. When the edit does not fit, the inserted text is
 * cut to its longest fitting prefix, or rejected when no room is left. Returning null accepts the
 * source unchanged.
 */
package com.philips.lighting.hue.helpers;

import android.text.InputFilter;
import android.text.Spanned;

public final class Utf8ByteLimitFilter implements InputFilter
{
    private int maxBytes;
    
    
    public Utf8ByteLimitFilter( int maxBytes )
    {
        this.maxBytes = maxBytes;
    }
    
    
    
    @Override
    public final CharSequence filter( CharSequence source, int sourceStart, int sourceEnd, Spanned dstStr, int dstStart, int dstEnd )
    {
        // calculate number of bytes to be inserted according to UTF-8 encoding
        int bytesToInsert = 0;
        
        for ( int i = sourceStart; i < sourceEnd; ++i )
        {
            char currentCharacter = source.charAt( i );
            
            if ( currentCharacter < 128 )
            {
                bytesToInsert += 1;
            }
            else if ( currentCharacter < 2048 )
            {
                bytesToInsert += 2;
            }
            else
            {
                bytesToInsert += 3;
            }
        }
        
        // calculate number of bytes already present
        int currentBytes = 0;
        
        // Counts the existing text without the range dstStart to dstEnd, because the edit replaces
        // that range.
        for ( int i = 0, len = dstStr.length(); i < len; ++i )
        {
            if ( i < dstStart || i >= dstEnd )
            {
                char currentCharacter = dstStr.charAt( i );
                
                if ( currentCharacter < 128 )
                {
                    currentBytes += 1;
                }
                else if ( currentCharacter < 2048 )
                {
                    currentBytes += 2;
                }
                else
                {
                    currentBytes += 3;
                }
            }
        }
        
        // check if the resulting string would be too long
        int numAllowedInBytes = this.maxBytes - currentBytes;
        
        // Zero or less means the field is already full: the insertion is dropped entirely.
        if ( numAllowedInBytes <= 0 )
        {
            // too long -> do not allow source
            return "";
        }
        
        // Example: with maxBytes 10, 8 bytes already present and "éé" (4 bytes) inserted, 2 bytes
        // are allowed. The first é brings this to 0, and the second brings it to -2, so only "é"
        // is kept.
        if ( numAllowedInBytes < bytesToInsert )
        {
            // trim off characters that are too long...
            for ( int i = sourceStart; i < sourceEnd; ++i )
            {
                char currentCharacter = source.charAt( i );
                
                if ( currentCharacter < 128 )
                {
                    --numAllowedInBytes;
                }
                else if ( currentCharacter < 2048 )
                {
                    numAllowedInBytes -= 2;
                }
                else
                {
                    numAllowedInBytes -= 3;
                }
                
                // The character that pushed the count below zero is left out of the returned
                // prefix.
                if ( numAllowedInBytes < 0 )
                {
                    return source.subSequence( sourceStart, i );
                }
            }
        }
        
        // source is allowed
        // returning null is sufficient
        return null;
    }
}
