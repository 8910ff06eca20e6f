/*
 * Draws a bitmap stretched into the view's dimension rectangle and manages that bitmap's lifetime.
 * Setting a bitmap sizes the dimensions to it, while prepare, run by render just before draw, goes
 * the other way and rescales the bitmap to the current dimensions. Whenever a bitmap is replaced
 * or cleared, the outgoing one is recycled if recyclesOld is set.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.imaging.BitmapUtils;

public final class BitmapPickerView extends PickerView
{
    private Bitmap bitmap;
    private Shader.TileMode tileModeX = Shader.TileMode.CLAMP;
    private Shader.TileMode tileModeY = Shader.TileMode.CLAMP;
    /**
     * Whether replaceBitmap recycles the bitmap it drops; the public bitmap constructor sets it,
     * and a rescale in prepare turns it on.
     */
    private boolean recyclesOld = true;

    public BitmapPickerView( Context p_context, Bitmap p_bitmap )
    {
        this( p_context, p_bitmap, true );
    }
    
    private BitmapPickerView( Context p_context, Bitmap p_bitmap, boolean p_recycle )
    {
        this( p_context, p_recycle );
        
        replaceBitmap( p_bitmap, true );
    }

    /**
     * Starts with no bitmap; the dimensions stay as PickerView created them until setBitmap is
     * called.
     */
    public BitmapPickerView( Context p_context, boolean p_recycle )
    {
        super( p_context );
        recyclesOld = p_recycle;
    }

    @Override
    protected void prepare()
    {
        // Example: with recyclesOld false, a 100x100 bitmap and 200x200 dimensions, the scaled
        // copy replaces the original without recycling it, and recyclesOld then becomes true so
        // the copy is recycled when it is replaced in turn. The size flag is false because the
        // dimensions are the target here.
        if ( BitmapUtils.isBitmapAlive( bitmap ) && ( getDimensions().getWidth() != bitmap.getWidth()
                                          || getDimensions().getHeight() != bitmap.getHeight() ) )
        {
            Bitmap l_newBitmap = BitmapUtils.scaleBitmap( bitmap, getDimensions().getWidth(), getDimensions().getHeight() );
            
            // A scaler may hand back the same instance, which then needs no replacing and stays
            // under its current recycling setting.
            if ( l_newBitmap != bitmap )
            {
                replaceBitmap( l_newBitmap, false );
                recyclesOld = true;
            }
        }
    }

    @Override
    protected void draw( Canvas p_canvas )
    {
        if ( BitmapUtils.isBitmapAlive( bitmap ) )
        {
            // The whole bitmap is drawn into the dimension rectangle, so any remaining size
            // mismatch is stretched rather than cropped; nothing is drawn when
            // BitmapUtils.isBitmapAlive reports false.
            Rect l_src = new Rect( 0, 0, bitmap.getWidth(), bitmap.getHeight() );
            Rect l_dest = dimensions.getRect();
            
            p_canvas.drawBitmap( bitmap, l_src, l_dest, null );
        }
        else
        {
            String l_message = "[canvas=" + p_canvas + "|bitmap=" + bitmap + "|options=" + getDimensions() + "]";
            ViewUtils.isVerboseLogging();
        }
    }

    public void setBitmap( Bitmap p_bitmap )
    {
        replaceBitmap( p_bitmap, true );
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    /**
     * The identity check keeps a bitmap that is set again from being recycled while still in use.
     */
    private void replaceBitmap( Bitmap p_bitmap, boolean p_adjustSize )
    {
        if ( recyclesOld && bitmap != p_bitmap )
        {        
            BitmapUtils.recycleBitmap( bitmap );
        }
        
        bitmap = p_bitmap;

        // Only an alive bitmap resizes the view, so a null leaves the dimensions unchanged.
        if ( p_adjustSize && BitmapUtils.isBitmapAlive( bitmap ) )
        {
            dimensions.setWidth( p_bitmap.getWidth() );
            dimensions.setHeight( p_bitmap.getHeight() );
        }
    }
    
    /**
     * Drops the bitmap and, when recyclesOld is set, recycles it; the dimensions keep their last
     * size.
     */
    @Override
    public void clear()
    {
        replaceBitmap( null, false );
    }

    @Override
    public boolean equals( Object p_other )
    {
        boolean l_equals;
        
        if ( this == p_other )
        {
            l_equals = true;
        }
        else if ( !( p_other instanceof BitmapPickerView ) )
        {
            l_equals = false;
        }
        else if ( !super.equals( p_other ) )
        {
            l_equals = false;
        }
        else
        {
            BitmapPickerView l_second = (BitmapPickerView) p_other;
            
            if ( recyclesOld != l_second.recyclesOld )
            {
                l_equals = false;
            }
            else if ( ( bitmap != null ) ? !bitmap.equals( l_second.bitmap ) : ( l_second.bitmap != null ) )
            {
                l_equals = false;
            }
            else if ( tileModeX != l_second.tileModeX )
            {
                l_equals = false;
            }
            else if ( tileModeY != l_second.tileModeY )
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

    /**
     * Uses the same fields as equals, so equal views hash alike.
     */
    @Override
    public int hashCode()
    {
        int l_hashCode = super.hashCode();
        
        l_hashCode = l_hashCode * 31 + ( bitmap != null ? bitmap.hashCode() : 0 );
        l_hashCode = l_hashCode * 31 + ( tileModeX != null ? tileModeX.hashCode() : 0 );
        l_hashCode = l_hashCode * 31 + ( tileModeY != null ? tileModeY.hashCode() : 0 );
        l_hashCode = l_hashCode * 31 + ( recyclesOld ? 1 : 0 );
        
        return l_hashCode;
    }

}
