/*
 * An immutable record pairing a drawable with an ownsBitmap flag and the CrossfadeTask that made
 * it. It is passed between CrossfadeTask, its runnables and AppBackgroundView.setBackground.
 */
package com.philips.lighting.hue.customcontrols.appbackground.crossfade;

import android.graphics.drawable.Drawable;

public final class DrawableState
{
    public final Drawable drawable;
    /**
     * When true and the drawable is a BitmapDrawable, a cancelled CrossfadeTask recycles that
     * bitmap.
     */
    public final boolean ownsBitmap;
    final CrossfadeTask owner;
    
    public DrawableState(final CrossfadeTask owner, final boolean ownsBitmap, final Drawable drawable)
    {
        this.owner = owner;
        this.ownsBitmap = ownsBitmap;
        this.drawable = drawable;
    }
    
    /**
     * States are equal when their flags match and this drawable equals the other's; the owner is
     * ignored. A null drawable in this instance throws NullPointerException.
     */
    @Override
    public final boolean equals(final Object object)
    {
        final boolean result = object instanceof DrawableState;
        
        boolean equal = false;
        
        if (result)
        {
            final DrawableState state = (DrawableState)object;
            equal = false;
            
            if (state.ownsBitmap == this.ownsBitmap)
            {
                final Drawable drawable = state.drawable;
                
                equal = false;
                
                if (this.drawable.equals(drawable))
                {
                    equal = true;
                }
            }
        }
        
        return equal;
    }
}
