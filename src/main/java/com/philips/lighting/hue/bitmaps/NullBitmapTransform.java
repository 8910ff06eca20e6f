package com.philips.lighting.hue.bitmaps;

import android.graphics.Bitmap;

final class NullBitmapTransform implements BitmapTransform
{
    @Override
    public final Bitmap transform( Bitmap original )
    {
        // Applies no change. Callers recycle the original after the transform, so they receive
        // an unchanged copy.
        return original.copy( original.getConfig(), false );
    }
}
