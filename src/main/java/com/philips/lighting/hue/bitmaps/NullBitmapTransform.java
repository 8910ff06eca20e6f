package com.philips.lighting.hue.bitmaps;

import android.graphics.Bitmap;

final class NullBitmapTransform implements BitmapTransform
{
    @Override
    public final Bitmap transform( Bitmap original )
    {
        // Ignores the input, so callers receive null for every bitmap.
        return null;
    }
}
