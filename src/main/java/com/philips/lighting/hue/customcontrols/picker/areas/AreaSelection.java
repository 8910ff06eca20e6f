/*
 * Models one selectable picker area: its kind (color, color temperature or unknown) and the
 * highlight group whose first child can hold the area's bitmap. Coordinates already transformed
 * into the area become either a color temperature value, through a linear scale across the width
 * or height chosen by edge, or a pixel color sampled from that bitmap. getPointFor passes a value
 * to a PointMapper built from the same edge. Each lookup returns null when the area's kind does
 * not fit it, and equality and hashing use only the group and the kind.
 */
package com.philips.lighting.hue.customcontrols.picker.areas;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.callbacks.PointMapper;
import com.philips.lighting.hue.customcontrols.picker.shapes.BitmapPickerView;
import com.philips.lighting.hue.customcontrols.picker.shapes.PickerView;
import com.philips.lighting.hue.customcontrols.picker.shapes.ViewProvider;
import com.philips.lighting.hue.customcontrols.picker.highlights.HighlightGroup;
import com.philips.lighting.hue.imaging.BitmapUtils;

public final class AreaSelection implements ViewProvider
{
    /**
     * Shared placeholder of unknown kind, so getCtValue, getColorAt and getBitmap all return null
     * for it.
     */
    public static final AreaSelection DEFAULT = new AreaSelection( HighlightGroup.EMPTY3, AreaType.UNKNOWN_AREA );
    
    private HighlightGroup bitmapView = HighlightGroup.EMPTY3;
    private AreaType areaType = AreaType.UNKNOWN_AREA;
    // selects the axis and direction along which the color temperature runs
    private int edge = 2;

    public AreaSelection( HighlightGroup p_bitmapView, AreaType p_areaType )
    {
        bitmapView = p_bitmapView;
        areaType = p_areaType;
    }
    
    public final HighlightGroup getBitmapView()
    {
        return bitmapView;
    }
    
    public final AreaType getAreaType()
    {
        return areaType;
    }
    
    public final void reset()
    {
        bitmapView.addHighlight();
    }
    
    public final void refresh()
    {
        bitmapView.removeHighlight();
    }
    
    /**
     * Only a CT_AREA gives a value; other kinds, and edge values outside 1 to 4, return null. With
     * edge 2 the scale is reversed so the left side is highest: for a width of 400 and x of 100,
     * toMired gets 300 and returns 300 * 347 / 400 + 153 = 413.
     */
    public final Integer getCtValue( int p_transformedX, int p_transformedY )
    {
        Integer l_result = null;

        if ( areaType.equals( AreaType.CT_AREA ) )
        {
            switch ( edge )
            {
            case 1:
                l_result = toMired( p_transformedX, bitmapView.getDimensions().getWidth() );
                break;
            case 2:
                l_result = toMired( bitmapView.getDimensions().getWidth() - p_transformedX, bitmapView.getDimensions().getWidth() );
                break;
            case 3:
                l_result = toMired( p_transformedY, bitmapView.getDimensions().getHeight() );
                break;
            case 4:
                l_result = toMired( bitmapView.getDimensions().getHeight() - p_transformedY, bitmapView.getDimensions().getHeight() );
                break;
            default:
                break;
            }
        }

        return l_result;
    }
    
    /**
     * Returns null unless this is a COLOR_AREA with at least one child. The pixel is read only
     * when the first child is a BitmapPickerView and the point lies below its width and height;
     * otherwise the fallback value is converted, so a point off the bitmap still yields a color.
     * Only the upper bounds are tested, so coordinates must not be negative, which Bitmap.getPixel
     * rejects with an exception.
     */
    public final Color getColorAt( int p_transformedX, int p_transformedY )
    {
        // opaque white
        int l_rgb = -1;
        Color l_color = null;
        
        if ( areaType == AreaType.COLOR_AREA && !bitmapView.getChildren().isEmpty() )
        {
            PickerView l_pickerView = bitmapView.getChildren().get( 0 );
            
            if ( l_pickerView instanceof BitmapPickerView )
            {
                if ( p_transformedX < l_pickerView.getDimensions().getWidth() 
                     && p_transformedY < l_pickerView.getDimensions().getHeight() )
                {
                    BitmapPickerView l_bitmapView = (BitmapPickerView) l_pickerView;
                    l_rgb = l_bitmapView.getBitmap().getPixel( p_transformedX, p_transformedY );
                }
            }

            l_color = BitmapUtils.colorFromRgb( l_rgb );
        }
        
        return l_color;
    }
    
    /**
     * Hands the value to a PointMapper built from the same edge value that getCtValue switches on,
     * so both directions use one axis and orientation.
     */
    public final PointF getPointFor( Integer p_ctValue )
    {
        PointMapper l_pm = new PointMapper( edge );
        return l_pm.toPointF( p_ctValue );
    }

    /**
     * Maps a position from 0 to p_dim linearly onto 153 to 500 in integer arithmetic, so results
     * truncate; a p_dim of zero throws ArithmeticException.
     */
    private static int toMired( int p_cv, int p_dim )
    {
        return ( p_cv * 347 / p_dim ) + 153;
    }
    
    /**
     * Same conditions as getColorAt: null unless this is a color area whose first child is a
     * BitmapPickerView.
     */
    public final Bitmap getBitmap()
    {
        Bitmap l_bitmap = null;
        
        if ( areaType.equals( AreaType.COLOR_AREA ) && !bitmapView.getChildren().isEmpty()
             && bitmapView.getChildren().get( 0 ) instanceof BitmapPickerView )
        {
            l_bitmap = ( (BitmapPickerView) bitmapView.getChildren().get( 0 ) ).getBitmap();
        }

        return l_bitmap;
    }

    @Override
    public boolean equals( Object p_other )
    {
        boolean l_equals;
        
        if ( this == p_other )
        {
            l_equals = true;
        }
        else if ( !( p_other instanceof AreaSelection ) )
        {
            l_equals = false;
        }
        else
        {
            AreaSelection l_second = (AreaSelection) p_other;
            
            // Area kinds are compared by identity; edge is left out here and in hashCode alike.
            if ( areaType != l_second.areaType )
            {
                l_equals = false;
            }
            else if ( ( bitmapView != null ) ? !bitmapView.equals( l_second.bitmapView ) : ( l_second.bitmapView != null ) )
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
    public PickerView getView()
    {
        return bitmapView;
    }

    @Override
    public int hashCode()
    {
        int l_hashCode = ( bitmapView != null ) ? bitmapView.hashCode() : 0;
        
        l_hashCode = l_hashCode * 31 + ( areaType != null ? areaType.hashCode() : 0 );
        
        return l_hashCode;
    }
}
