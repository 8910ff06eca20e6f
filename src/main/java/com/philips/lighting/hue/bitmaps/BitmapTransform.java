/*
 * Declares a bitmap transform, with a shared identity instance returning an unchanged copy.
 */
package com.philips.lighting.hue.bitmaps;

import android.graphics.Bitmap;

public interface BitmapTransform
{
    final BitmapTransform IDENTITY = new NullBitmapTransform();

    Bitmap transform( Bitmap original );
}
