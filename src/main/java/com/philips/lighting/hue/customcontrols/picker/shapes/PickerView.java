/*
 * Base type for every picker shape: it owns the ShapeProperties that position and size the shape,
 * plus an application context. render is the one drawing entry point and always runs prepare
 * before draw, so subclasses can fit content to the current dimensions first; equality and hashing
 * use only the dimensions.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes;

import android.content.Context;
import android.graphics.Canvas;

public abstract class PickerView
{
    public static final PickerView EMPTY = new EmptyView();

    protected ShapeProperties dimensions;
    protected Context context;

    public PickerView( Context p_context )
    {
        // Keeps the application context, or null when none is given, as EmptyView does.
        context = ( p_context != null ) ? p_context.getApplicationContext() : null;

        dimensions = new ShapeProperties();
    }

    protected abstract void draw( Canvas p_canvas );

    protected void prepare()
    {
        // pass
    }

    public final Context getContext()
    {
        return context;
    }

    public final void render( Canvas p_canvas )
    {
        prepare();
        draw( p_canvas );
    }

    public final ShapeProperties getDimensions()
    {
        return dimensions;
    }

    public void clear()
    {
        // pass
    }

    @Override
    public boolean equals( Object p_obj )
    {
        boolean l_equals;

        if ( this == p_obj )
        {
            l_equals = true;
        }
        else if ( !( p_obj instanceof PickerView ) )
        {
            l_equals = false;
        }
        else
        {
            PickerView l_pickerView = (PickerView) p_obj;

            l_equals = ( dimensions != null ) ? dimensions.equals( l_pickerView.dimensions ) : ( l_pickerView.dimensions == null );
        }

        return l_equals;
    }

    @Override
    public int hashCode()
    {
        return dimensions != null ? dimensions.hashCode() : 0;
    }
}
