/*
 * Paints a solid color through the alpha of a source bitmap into a bitmap of the same size that is
 * created on first use, and uses visibility as its enabled state. A color change fills that bitmap
 * with the color, then draws the source over it with DST_IN, so the color stays only where the
 * source is opaque, scaled by the source alpha. Until a live source bitmap is present, the
 * requested color is only stored in pendingColor.
 */
package com.philips.lighting.hue.views.beyond;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.philips.lighting.hue.imaging.BitmapUtils;

public class MaskedColorImageView extends ImageView
{
    private Bitmap maskBitmap;

    private int color = 0xff000000;

    Bitmap source;
    
    int pendingColor = Color.BLACK;
    
    private Paint paint = new Paint();

    public MaskedColorImageView(Context context)
    {
        this( context, null );
    }
    
    public MaskedColorImageView( Context context, AttributeSet attrs, int defStyle )
    {
        this( context, attrs );
    }

    public MaskedColorImageView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        
        // DST_IN keeps the destination, which is the color fill, and multiplies it by the source
        // alpha, so the source acts as a stencil.
        paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.DST_IN ) );

        ViewTreeObserver observer = getViewTreeObserver();

        if ( observer != null )
        {
            observer.addOnGlobalLayoutListener( new ColorBitmapLayoutListener( this ) );
        }
    }

    public void setColor( int color )
    {
        applyColor( color );
    }
    
    public final void applyColor( int color )
    {
        // The else branch is also taken when the color equals the current one: the initial color
        // 0xff000000 equals Color.BLACK, so applyColor(Color.BLACK) on a fresh view paints nothing
        // and only sets pendingColor.
        if ( this.color != color && getSrcBitmap() != null && BitmapUtils.isBitmapAlive( this.source ) )
        {
            this.color = color;

            Bitmap srcBitmap = getSrcBitmap();
            Canvas canvas = new Canvas( srcBitmap );
            canvas.drawColor( this.color );
            canvas.drawBitmap( this.source, 0, 0, this.paint );

            invalidate();
        }
        else
        {
            // Remembered until the source bitmap is available
            pendingColor = color;
        }
    }

    final Bitmap getSrcBitmap()
    {
        // Allocated once in ARGB_8888 with the source's width and height and reused for later
        // colors; this returns null while no source is set.
        if ( this.maskBitmap == null && this.source != null )
        {
            this.maskBitmap = Bitmap.createBitmap( source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888 );
        }

        return this.maskBitmap;
    }

    public final void recycle()
    {
        BitmapUtils.recycleBitmap( maskBitmap );
        BitmapUtils.recycleBitmap( source );
        // Nulling both fields after recycling makes getSrcBitmap return null, so later applyColor
        // calls only store pendingColor.
        maskBitmap = null;
        source = null;
    }
    
    @Override
    public void setEnabled(boolean enabled)
    {
        // INVISIBLE hides the view but keeps its layout space.
        int visibility = (enabled) ? View.VISIBLE : View.INVISIBLE;

        if ( getVisibility() != visibility )
        {
            setVisibility( visibility );
        }
    }

    @Override
    public boolean isEnabled()
    {
        // A GONE view also reads as disabled.
        return getVisibility() == View.VISIBLE;
    }
}
