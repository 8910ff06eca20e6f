/*
 * Draws a circular magnified view of a source bitmap for PickerWheel. setSource supplies the
 * bitmap, which feeds a BitmapShader, together with a canvas; each draw first renders the target
 * item's state into that canvas, then fills the circle through the shader scaled by the owner's
 * scale. Where the circle would show rows beyond the bitmap's bottom edge, that part is painted
 * white through a masked layer. Size and center come from setRadius and the owner's padding, since
 * prepare does nothing.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.imaging.BitmapUtils;

final class ThumbCanvas extends PickerView
{
    final PickerWheel owner;
    PickerItem target;

    private Bitmap bitmap;
    /**
     * Starts without flags, then gets anti-aliasing, dithering and bitmap filtering in the
     * constructor; filtering smooths the scaled shader.
     */
    private Paint fillPaint = new Paint( 0 );
    private Paint maskPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
    private Paint blackPaint;
    private Paint whitePaint;

    private Bitmap arcBitmap;

    private int radius = 0;
    private Point offset = new Point();
    Point position = new Point();

    private Canvas canvas;
    private Shader shader;
    private Matrix matrix = new Matrix();

    protected ThumbCanvas( PickerWheel p_owner, Context p_context )
    {
        super( p_context );

        owner = p_owner;

        fillPaint.setAntiAlias( true );
        fillPaint.setDither( true );
        fillPaint.setFilterBitmap( true );
        
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor( Color.WHITE );

        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setColor( Color.BLACK );
    }

    final void setRadius( int p_radius )
    {
        radius = p_radius;
        getDimensions().setWidth( radius * 2 );
        getDimensions().setHeight( radius * 2 );
    }

    @Override
    protected final void draw( Canvas p_canvas )
    {
        if ( bitmap != null )
        {
            // The matrix maps bitmap point (cx + offset.x, cy + offset.y + radius) onto the circle
            // center, magnified by scale around it. With scale 1 it reduces to a shift of
            // -offset.x and -(offset.y + radius).
            int l_x = (int) ( getCenterX() * ( 1 - owner.scale ) ) - (int) ( offset.x * owner.scale );
            int l_y = (int) ( getCenterY() * ( 1 - owner.scale ) ) - (int) ( ( offset.y + radius ) * owner.scale );
            matrix.setScale( owner.scale, owner.scale );
            matrix.postTranslate( l_x, l_y );
            shader.setLocalMatrix( matrix );

            // target and the source canvas must be set before any draw with a bitmap, since
            // neither is checked for null.
            PickerItem l_target = target;
            Canvas l_canvas = canvas;
            ShapeProperties l_dimensions = l_target.getItemState().getDimensions();

            int l_saveX = l_dimensions.getX();
            int l_saveY = l_dimensions.getY();

            // The target's position is shifted only for this render and restored right after, so
            // its stored X and Y are unchanged once draw returns.
            l_dimensions.setX( l_saveX + offset.x );
            l_dimensions.setY( l_saveY + offset.y );

            l_target.getItemState().render( l_canvas );

            l_dimensions.setX( l_saveX );
            l_dimensions.setY( l_saveY );

            int l_cx = getCenterX();
            int l_cy = getCenterY();

            p_canvas.drawCircle( l_cx, l_cy, radius, fillPaint );
            
            // Rows of the bitmap the circle would need past its bottom edge. Example: radius 40,
            // center y 1000, scale 1.5 and a 1050 row bitmap give ceil(16.67) = 17, scaled to
            // round(25.5) = 26 rows of the 80 pixel circle.
            double l_drawableHeightBelowScreen = Math.ceil( radius + l_cy + radius / owner.scale - bitmap.getHeight() );
            if ( l_drawableHeightBelowScreen > 0 )
            {
                int size = radius * 2;
                // The offscreen layer keeps the SRC_IN step below from combining with the circle
                // already drawn on the canvas.
                int l_count = p_canvas.saveLayer( l_cx - radius, l_cy - radius, l_cx + radius, l_cy + radius, null, Canvas.ALL_SAVE_FLAG );
                
                int l_cropUnscaledPixels = (int) Math.round( l_drawableHeightBelowScreen * owner.scale );

                Bitmap l_bitmap = Bitmap.createBitmap( size, size, Bitmap.Config.ARGB_8888 );
                Canvas l_tempBitmapCanvas = new Canvas( l_bitmap );
                // Opaque black band over the bottom rows to be covered.
                l_tempBitmapCanvas.drawRect( 0, size - l_cropUnscaledPixels, size, size, blackPaint );

                p_canvas.drawBitmap( l_bitmap, l_cx - radius, l_cy - radius, maskPaint );
                // The mode is switched only after the band is drawn and reset to null afterwards,
                // so each draw starts with a plain paint.
                maskPaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC_IN ) );

                // The arc bitmap is kept between draws while its size matches the radius, and is
                // released by setSource with a null bitmap.
                if (!BitmapUtils.isBitmapAlive( arcBitmap ) || arcBitmap.getWidth() != size)
                {    
                    if ( arcBitmap != null )
                    {
                        arcBitmap.recycle();
                    }
                    arcBitmap = Bitmap.createBitmap( size, size, Bitmap.Config.ARGB_8888 );
                    Canvas l_arcCanvas = new Canvas( arcBitmap );
                    // An arc from 0 to 180 degrees covers the lower half of the square, so the
                    // cached bitmap is a white lower half disk.
                    l_arcCanvas.drawArc( new RectF( 0, 0, size, size ), 0, 180, false, whitePaint );
                }

                // With SRC_IN the white half disk survives only over the black band, so the layer
                // ends up white exactly where the two overlap and clear elsewhere.
                p_canvas.drawBitmap( arcBitmap, l_cx - radius, l_cy - radius, maskPaint );
                maskPaint.setXfermode( null );

                p_canvas.restoreToCount( l_count );
                
                // The temporary mask is freed once the layer is restored; it is rebuilt on each
                // draw that needs it.
                l_bitmap.recycle();
            }
        }
    }

    /**
     * With the radius PickerWheel.setRadius assigns, the wheel radius minus padding, adding
     * padding back puts the center one wheel radius from the top-left.
     */
    private int getCenterY()
    {
        return dimensions.getY() + radius + owner.padding;
    }

    private int getCenterX()
    {
        return dimensions.getX() + radius + owner.padding;
    }

    @Override
    protected final void prepare()
    {
        // pass
    }

    /**
     * A null bitmap drops the canvas and shader and frees the cached arc bitmap; draw then does
     * nothing until a new source arrives.
     */
    public void setSource( Bitmap p_bitmap, Canvas p_canvas )
    {
        bitmap = p_bitmap;

        if ( bitmap != null )
        {
            canvas = p_canvas;
            shader = new BitmapShader( bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP );
            fillPaint.setShader( shader );
        }
        else
        {
            canvas = null;
            shader = null;
            if ( arcBitmap != null )
            {
                arcBitmap.recycle();
                arcBitmap = null;
            }
        }
    }
    
    @Override
    public void clear()
    {
        setSource( null, null );
    }

    @Override
    public boolean equals( Object p_other )
    {
        boolean l_equals;
        
        if ( this == p_other )
        {
            l_equals = true;
        }
        else if ( !( p_other instanceof ThumbCanvas ) )
        {
            l_equals = false;
        }
        else if ( !super.equals( p_other ) )
        {
            l_equals = false;
        }
        else
        {
            ThumbCanvas l_second = (ThumbCanvas) p_other;
            
            // target is dereferenced here and in hashCode, so it must be set before comparing or
            // hashing.
            if ( radius != l_second.radius )
            {
                l_equals = false;
            }
            else if ( !target.equals( l_second.target ) )
            {
                l_equals = false;
            }
            else if ( !offset.equals( l_second.offset ) )
            {
                l_equals = false;
            }
            else if ( !position.equals( l_second.position ) )
            {
                l_equals = false;
            }
            else if ( ( bitmap != null ) ? !bitmap.equals( l_second.bitmap ) : ( l_second.bitmap != null ) )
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
        
        l_hashCode = l_hashCode * 31 + ( bitmap != null ? bitmap.hashCode() : 0 );
        l_hashCode = l_hashCode * 31 + radius;
        l_hashCode = l_hashCode * 31 + offset.hashCode();
        l_hashCode = l_hashCode * 31 + position.hashCode();
        l_hashCode = l_hashCode * 31 + target.hashCode();
        
        return l_hashCode;
    }
}
