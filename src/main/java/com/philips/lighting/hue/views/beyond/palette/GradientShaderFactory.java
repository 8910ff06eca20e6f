/*
 * Builds the shader for a PaletteGradient's drawable, and a new one is made at each resize.
 */
package com.philips.lighting.hue.views.beyond.palette;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class GradientShaderFactory extends ShapeDrawable.ShaderFactory
{
    final PaletteGradient gradient;

    GradientShaderFactory(PaletteGradient gradient)
    {
        this.gradient = gradient;
    }
    
    @Override
    public final Shader resize(int width, int height)
    {
        // The gradient runs along x from 0 to width and ignores height. colors is read at each
        // call and must have the same length as the four POSITIONS entries, or LinearGradient
        // throws.
        return new LinearGradient(0f, 0f, width, 0f, gradient.colors, PaletteGradient.POSITIONS, Shader.TileMode.REPEAT);
    }
}
