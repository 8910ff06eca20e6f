/*
 * Draws a marker made of a filled circle centered in the bounds plus a downward triangle beneath
 * it, both in one anti-aliased color. The triangle path is rebuilt whenever setBounds(Rect) or
 * setRadius changes its inputs, and draw uses the last path built, so one of them must run before
 * the first draw.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ConeDrawable extends Drawable
{
    private final Paint paint;
    private Path path;
    private int radius;

    public ConeDrawable()
    {
        this.paint = new Paint( Paint.ANTI_ALIAS_FLAG );
    }

    public void setColor( int p_color )
    {
        paint.setColor( p_color );
    }

    public void setRadius( int p_radius )
    {
        if ( radius != p_radius )
        {
            radius = p_radius;
            buildPath();
        }
    }

    @Override
    public void setBounds( Rect p_bounds )
    {
        super.setBounds( p_bounds );
        buildPath();
    }

    /**
     * Example: bounds 0,0,100,100 and radius 30 give an offset of 20, so the triangle runs from
     * (0,70) to an apex at (50,120) and on to (100,70), reaching past the bottom of the bounds.
     */
    private void buildPath()
    {
        final Rect l_bounds = getBounds();
        final float l_arcHeight = (float) ( radius / 1.5 );
        
        path = new Path();
        
        path.moveTo( l_bounds.left, l_bounds.centerY() + l_arcHeight );
        path.lineTo( l_bounds.centerX(), (float)( l_bounds.bottom + radius / 1.5 ));
        path.lineTo( l_bounds.right, l_bounds.centerY() + l_arcHeight );
        path.lineTo( l_bounds.left, l_bounds.centerY() + l_arcHeight );
    }

    @Override
    public void draw( Canvas p_canvas )
    {
        final Rect l_bounds = getBounds();

        p_canvas.drawCircle( l_bounds.centerX(), l_bounds.centerY(), radius, paint );
        p_canvas.drawPath( path, paint );
    }

    @Override
    public void setAlpha( int p_alpha )
    {
        // Alpha is carried instead by the color given to setColor.
        throw new UnsupportedOperationException( "Unsupported operation set alpha for ConeDrawable" );
    }

    @Override
    public void setColorFilter( ColorFilter p_cf )
    {
        throw new UnsupportedOperationException( "Unsupported operation set color filter for ConeDrawable" );
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }
}
