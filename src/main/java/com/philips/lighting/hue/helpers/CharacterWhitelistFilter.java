package com.philips.lighting.hue.helpers;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Arrays;

public final class CharacterWhitelistFilter implements InputFilter
{
    final char[] allowedChars;


    /**
     * The whitelist must be sorted ascending, because binarySearch requires it.
     */
    public CharacterWhitelistFilter( char[] whitelist )
    {
        this.allowedChars = whitelist;
    }



    @Override
    public final CharSequence filter( CharSequence source, int sourceStart, int sourceEnd, Spanned dstStr, int dstStart, int dstEnd )
    {
        // determine if source contains only allowed chars
        for ( int i = sourceStart; i < sourceEnd; ++i )
        {
            // One disallowed character rejects the entire inserted text. An empty source, such as
            // a deletion, always passes.
            if ( Arrays.binarySearch( this.allowedChars, source.charAt( i ) ) < 0 )
            {
                // char is not allowed -> do not allow source
                return "";
            }
        }
        
        // source is allowed
        return null;
    }
}
