/*
 * A text span that draws and measures with a given Typeface. When the paint's previous typeface
 * had a style the new one lacks, it fakes bold or italic.
 */
package com.philips.lighting.hue.common.helpers;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newTypeface;

    public CustomTypefaceSpan(final String family, final Typeface type) {
        super(family);
        newTypeface = type;
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        applyTypefaceStyle(ds, newTypeface);
    }

    @Override
    public void updateMeasureState(final TextPaint paint) {
        applyTypefaceStyle(paint, newTypeface);
    }

    private static void applyTypefaceStyle(final Paint paint, final Typeface tf) {
        final Typeface old = paint.getTypeface();
        final int oldStyle = old == null ? 0 : old.getStyle();
        // fake holds the styles present before but missing now. An old BOLD_ITALIC with a new
        // ITALIC gives fake bold only, and a paint with no typeface fakes nothing. tf must not be
        // null.
        final int fake = oldStyle & ~tf.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

}
