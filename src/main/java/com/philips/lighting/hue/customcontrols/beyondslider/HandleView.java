/*
 * Draws a slider handle as a border drawable and, once activated, a filled rectangle inset by the
 * right and bottom padding plus the border width. The fill is a solid colour, or a linear gradient
 * after setGradient; setColor goes back to solid. BeyondSliderView pushes new colours as the
 * handle moves, and HandleBoundsUpdater sizes the border to the handle.
 */
package com.philips.lighting.hue.customcontrols.beyondslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public class HandleView extends View
{
    private int color = 0;
    /**
     * A value of 0 means solid mode; any non-zero value, together with a non-zero color, selects
     * the gradient.
     */
    private int gradientColor = 0;
    private Shader gradient;
    private Paint solidPaint = new Paint();
    private Paint gradientPaint = new Paint();
    /**
     * Only right and bottom act as insets, since the constructor sets left and top to 0.
     */
    private RectF paddingRect = new RectF();
    private float borderWidth;

    private boolean activated = false;

    /**
     * Package-private so HandleBoundsUpdater can set its bounds.
     */
    Drawable borderDrawable;

    public HandleView( final Context context )
    {
        this( context, null );
    }

    public HandleView( final Context context, final AttributeSet attrs, final int defStyle )
    {
        this( context, attrs );
    }

    public HandleView( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );

        borderWidth = context.getResources().getDimension( R.dimen.beyond_handle_border_width );
        paddingRect = new RectF( 0, 0,
                context.getResources().getDimension( R.dimen.beyond_border_padding_right ),
                context.getResources().getDimension( R.dimen.beyond_border_padding_bottom ) );

        // Blue is shown until the first setColor or setGradient.
        color = Color.BLUE;
        borderDrawable = context.getResources().getDrawable( R.drawable.beyond_handle_border_drawable );

        ViewUtils.runOnLayout( this, new HandleBoundsUpdater( this ) );
    }

    @Override
    protected void onDraw( final Canvas canvas )
    {
        super.onDraw( canvas );

        borderDrawable.draw( canvas );

        if ( activated )
        {
            Paint p;
            // A colour of 0 (fully transparent) in either slot disables the gradient, so the fill
            // falls back to solid color.
            boolean isGradient = color != 0 && gradientColor != 0;
            if ( !isGradient )
            {
                solidPaint.setColor( color );
                p = solidPaint;
            }
            else
            {
                gradientPaint.setShader( gradient );
                p = gradientPaint;
            }
            // For example, with width 60, right padding 4 and border 2, the fill spans x from 2 to
            // 54.
            canvas.drawRect( paddingRect.left + borderWidth, paddingRect.top + borderWidth, getWidth()
                    - paddingRect.right - borderWidth, getHeight() - paddingRect.bottom
                    - borderWidth, p );
        }
    }

    public void setColor( final int newColor )
    {
        // Also clears gradientColor, so calling it with the current colour still leaves gradient
        // mode.
        if ( color != newColor || gradientColor != 0 )
        {
            color = newColor;
            gradientColor = 0;
            invalidate();
        }
    }

    public final void setGradient( final int startColor, final int endColor )
    {
        // The shader uses the size at call time and is rebuilt only when a colour changes, not
        // when the view is resized.
        if ( gradientColor != endColor || color != startColor )
        {
            color = startColor;
            gradientColor = endColor;
            gradient = new LinearGradient( borderWidth, borderWidth, getWidth() - borderWidth, getHeight()
                    - borderWidth, color, gradientColor, Shader.TileMode.CLAMP );
            invalidate();
        }
    }

    public void setIsActivated( final boolean activated )
    {
        // Redraws only when the state changes.
        if ( this.activated != activated )
        {
            this.activated = activated;
            invalidate();
        }
    }

    @Override
    public boolean isActivated()
    {
        return activated;
    }
}
