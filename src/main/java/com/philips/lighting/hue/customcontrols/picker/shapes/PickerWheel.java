/*
 * Groups a ThumbCanvas, which draws a scaled copy of a source bitmap inside a circle, with a
 * PaddedShape ring. setRadius sizes the wheel, ring and thumb together, and setPosition then
 * places the wheel so its bottom center sits on the given point, using the size already set. The
 * thumb reads scale and padding straight from this object while drawing.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.labels.PaddedShape;

public final class PickerWheel extends ShapeGroup
{
    private PaddedShape thumbShape;
    private ThumbCanvas thumb;
    private int radius;

    /**
     * Magnification used by the thumb's shader; 1 until enlarge sets 1.5.
     */
    float scale = 1;
    /**
     * Field initializers run after the superclass constructor, so getContext already returns the
     * stored context here; the value is 2 dp converted to pixels.
     */
    int padding = ViewUtils.dipToPx( getContext(), 2 );

    public PickerWheel( Context p_context )
    {
        super( p_context );

        thumbShape = new PaddedShape( getContext() );

        GradientDrawable circle = new GradientDrawable();
        // The fill color has no alpha byte and is therefore fully transparent, leaving only the
        // grey stroke visible.
        circle.setStroke( 3, 0xff888888 );
        thumbShape.setDrawable( circle );
        thumbShape.setColor( 0xffffff );

        thumb = new ThumbCanvas( this, getContext() );

        addChildren( thumb, thumbShape );
    }

    public void setTarget( PickerItem p_target )
    {
        thumb.target = p_target;
    }

    public void enlarge()
    {
        scale = 1.5f;
    }

    /**
     * The thumb radius is the wheel radius minus padding, which ThumbCanvas adds back when it
     * finds its center.
     */
    public void setRadius( int p_radius )
    {
        radius = p_radius;
        getDimensions().setWidth( radius * 2 );
        getDimensions().setHeight( radius * 2 );
        thumbShape.setInset( radius );
        thumb.setRadius( radius - padding );
    }

    /**
     * Example: with radius 40 the wheel is 80 by 80, so a position of (200, 300) puts its top-left
     * at (160, 220); setRadius must come first or the old size is used.
     */
    public void setPosition( Point p_position )
    {
        Rect l_pickerRect = getDimensions().getRect();
        getDimensions().setX( p_position.x - (int) ( l_pickerRect.width() * 0.5 ) );
        getDimensions().setY( p_position.y - l_pickerRect.height() );
        thumb.position = p_position;
    }

    public void setSource( Bitmap p_bitmap, Canvas p_canvas )
    {
        thumb.setSource( p_bitmap, p_canvas );
    }

    @Override
    public boolean equals( Object p_other )
    {
        boolean l_equals;
        
        if ( this == p_other )
        {
            l_equals = true;
        }
        else if ( !( p_other instanceof PickerWheel ) )
        {
            l_equals = false;
        }
        else if ( !super.equals( p_other ) )
        {
            l_equals = false;
        }
        else
        {
            PickerWheel l_pickerWheel = (PickerWheel) p_other;
            
            if ( padding != l_pickerWheel.padding )
            {
                l_equals = false;
            }
            else if ( radius != l_pickerWheel.radius )
            {
                l_equals = false;
            }
            else if ( Float.compare( l_pickerWheel.scale, scale ) != 0 )
            {
                l_equals = false;
            }
            else if ( !thumbShape.equals( l_pickerWheel.thumbShape ) )
            {
                l_equals = false;
            }
            else if ( !thumb.equals( l_pickerWheel.thumb ) )
            {
                l_equals = false;
            }
            else
            {
                l_equals = true;
            }
        }

        return l_equals;
    }

    @Override
    public int hashCode()
    {
        int l_hashCode = super.hashCode();
        
        l_hashCode = l_hashCode * 31 + thumbShape.hashCode();
        l_hashCode = l_hashCode * 31 + thumb.hashCode();
        l_hashCode = l_hashCode * 31 + radius;
        // The zero check follows the usual pattern for hashing floats and agrees with the
        // Float.compare test in equals.
        l_hashCode = l_hashCode * 31 + ( ( scale != +0.0f ) ? Float.floatToIntBits( scale ) : 0 );
        l_hashCode = l_hashCode * 31 + padding;
        
        return l_hashCode;
    }
}
