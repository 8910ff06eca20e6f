/*
 * Adapts an Android Drawable to the picker view model: prepare, run by render before draw, fits
 * the drawable to the dimension rectangle and copies the corner radii onto gradient drawables, and
 * draw then paints it. Subclasses can change prepare but not draw, clear or the setters, which are
 * final.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.philips.lighting.hue.common.utilities.ViewUtils;

public class DrawableView extends PickerView
{
    protected Drawable drawable;

    public DrawableView( Context p_context, Drawable p_drawable )
    {
        this(p_context);
        drawable = p_drawable;
    }
    
    /**
     * Leaves drawable null until setDrawable is called, so render draws nothing until then.
     */
    public DrawableView( Context p_context )
    {
        super( p_context );
    }
    
    @Override
    protected final void draw( Canvas p_canvas )
    {
        // A null canvas or drawable, including after clear, draws nothing.
        if ( p_canvas != null && drawable != null )
        {
            drawable.draw( p_canvas );
        }
        else
        {
            String l_message = "[canvas=" + p_canvas + "|drawable=" + drawable + "|options=" + getDimensions() + "]";
            ViewUtils.isVerboseLogging();
        }
    }
    
    @Override
    protected void prepare()
    {
        if (drawable != null)
        {
            drawable.setBounds( dimensions.getRect() );
            
            if (drawable instanceof GradientDrawable)
            {
                ((GradientDrawable) drawable).setCornerRadii( getDimensions().getCornerRadii() );
            }
        }
    }
    
    /**
     * The new drawable gets its bounds only at the next prepare, so render is needed before it
     * shows in the right place.
     */
    public final void setDrawable( Drawable p_drawable )
    {
        drawable = p_drawable;
    }
    
    /**
     * Only color, gradient and cone drawables take the color; any other drawable type leaves it
     * unchanged.
     */
    public final void setColor( int p_colors )
    {
        if (drawable != null)
        {
            if (drawable instanceof ColorDrawable)
            {
                ((ColorDrawable)drawable).setColor( p_colors );
            }
            else if (drawable instanceof GradientDrawable)
            {
                ((GradientDrawable)drawable).setColor( p_colors );
            }
            else if (drawable instanceof ConeDrawable)
            {
                ((ConeDrawable)drawable).setColor( p_colors );
            }
        }
    }

    @Override
    public final void clear()
    {
        if ( drawable != null )
        {
            // Detaching the callback means the dropped drawable no longer sends invalidation
            // requests to its former callback.
            drawable.setCallback( null );
            drawable = null;
        }
    }

    /**
     * Equal when dimensions and drawable are equal; hashCode combines the same two fields.
     */
    @Override
    public boolean equals( Object p_other )
    {
        boolean l_equals;
        
        if ( this == p_other )
        {
            l_equals = true;
        }
        else if ( !( p_other instanceof DrawableView ) )
        {
            l_equals = false;
        }
        else if ( !super.equals( p_other ) )
        {
            l_equals = false;
        }
        else
        {
            DrawableView l_second = (DrawableView) p_other;
            
            if ( ( drawable != null ) ? !drawable.equals( l_second.drawable ) : ( l_second.drawable != null ) )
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
        
        l_hashCode = l_hashCode * 31 + ( drawable != null ? drawable.hashCode() : 0 );
        
        return l_hashCode;
    }

}
