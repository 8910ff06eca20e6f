/*
 * A RelativeLayout that inflates app_background_layout and keeps its two PageBackgroundImageView
 * children, underlay and background. Drawables go only to the background child, while the scale
 * type is applied to both. Each accessor does nothing, or returns null, when either child is
 * missing. drawChild frees a child's drawing cache after each draw.
 */
package com.philips.lighting.hue.customcontrols.appbackground.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.appbackground.crossfade.DrawableState;
import com.philips.lighting.hue.views.dashboard.page.PageBackgroundImageView;

public class AppBackgroundView extends RelativeLayout
{
    private PageBackgroundImageView background;
    private final Context context;
    private PageBackgroundImageView underlay;
    
    public AppBackgroundView(final Context context)
    {
        this(context, (AttributeSet)null);
    }
    
    public AppBackgroundView(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public AppBackgroundView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.app_background_layout, this);
        // Children are looked up after inflation; a layout missing either id leaves a null field,
        // which hasViews checks.
        this.underlay = (PageBackgroundImageView)this.findViewById(R.id.underlay);
        this.background = (PageBackgroundImageView)this.findViewById(R.id.background);
    }
    
    /**
     * Returns the background child's drawable, never the underlay's.
     */
    public Drawable getDrawable()
    {
        if (this.hasViews())
        {
            return this.background.getDrawable();
        }
        return null;
    }
    
    private boolean hasViews()
    {
        return this.underlay != null && this.background != null;
    }
    
    /**
     * Only the background child receives the DrawableState; the underlay keeps whatever it shows.
     */
    public void setBackground(final DrawableState drawable)
    {
        if (this.hasViews())
        {
            this.background.setBackground(drawable);
        }
    }
    
    /**
     * Both children get the same scale type so their images line up.
     */
    public void setScaleType(final ImageView.ScaleType scaleType)
    {
        if (this.hasViews())
        {
            this.underlay.setScaleType(scaleType);
            this.background.setScaleType(scaleType);
        }
    }
    
    @Override
    protected boolean drawChild(final Canvas canvas, final View child, final long drawingTime)
    {
        // The child is drawn first, so its cache is freed only after this frame has used it; the
        // result of super is returned unchanged.
        final boolean duringDraw = super.drawChild(canvas, child, drawingTime);
        // Free the child's drawing cache right after it has been drawn
        if (child.getDrawingCache() != null)
        {
            child.destroyDrawingCache();
        }
        return duringDraw;
    }
}
