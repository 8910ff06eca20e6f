/*
 * Stacks image layers from drawable resource ids, centred over one another, and lets two of them
 * be tinted and enabled through PreviewControl. A subclass calls addImages from its constructor
 * with the full layer list and the subset to mask. The entries at positions 0 and 1 of that subset
 * become firstMask and secondMask, which setColors and setEnabledStates drive. A HitRectUpdater
 * handed to ViewUtils.runOnLayout copies this view's hit rectangle into hitRect, and hitTest
 * checks points against it.
 */
package com.philips.lighting.hue.customcontrols.beyondpreview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.beyond.MaskedColorImageView;

import java.util.LinkedList;
import java.util.List;

public abstract class AbsBeyondPreviewView extends RelativeLayout implements PreviewControl
{
    /**
     * Layer whose id is at index 0 of the masked list; it receives color1 and view1Enabled.
     */
    protected MaskedColorImageView firstMask;
    /**
     * Layer whose id is at index 1 of the masked list; it receives color2 and view2Enabled.
     */
    protected MaskedColorImageView secondMask;
    /**
     * Every layer made by addImages, in the order of the images list, so subclasses can pick a
     * layer by position.
     */
    protected List<ImageView> previewViews;
    /**
     * Set by HitRectUpdater from getHitRect, which is in the parent's coordinates, so hitTest
     * expects points in that space.
     */
    protected Rect hitRect = new Rect();
    private boolean populated = false;

    /**
     * Left, top, right and bottom padding, truncated to whole pixels and applied to every layer.
     */
    private int[] padding = new int[4];

    /**
     * defStyle is ignored.
     */
    public AbsBeyondPreviewView( Context context, AttributeSet attrs, int defStyle )
    {
        this( context, attrs );
    }

    public AbsBeyondPreviewView( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );

        previewViews = new LinkedList<ImageView>();

        padding[0] = (int) getResources().getDimension( R.dimen.beyond_preview_left_padding );
        padding[1] = (int) getResources().getDimension( R.dimen.beyond_preview_top_padding );
        padding[2] = (int) getResources().getDimension( R.dimen.beyond_preview_right_padding );
        padding[3] = (int) getResources().getDimension( R.dimen.beyond_preview_bottom_padding );

        ViewUtils.runOnLayout( this, new HitRectUpdater( this ) );
        setClickable( true );
    }

    /**
     * Layers are added in list order, and a RelativeLayout draws later children on top, so the
     * first id is the bottom layer. masked must be non-null.
     */
    protected final void addImages( final List<Integer> images, final List<Integer> masked )
    {
        for ( Integer id : images )
        {
            Drawable drawable = getContext().getResources().getDrawable( id );
            final boolean isMasked = masked.contains( id );

            ImageView view = ( isMasked ) ? new MaskedColorImageView( getContext() ) : ( new ImageView( getContext() ) );
            view.setImageDrawable( drawable );

            setChildLayoutParams( view );
            addView( view );
            previewViews.add( view );

            if ( isMasked )
            {
                // The slot is chosen by position in masked, not in images; with masked [beyond_4,
                // beyond_2], beyond_4 becomes firstMask even though beyond_2 is added first.
                final boolean isFirst = masked != null && masked.indexOf( id ) == 0;
                if ( isFirst )
                {
                    firstMask = (MaskedColorImageView) view;
                }
                final boolean isSecond = masked != null && masked.indexOf( id ) == 1;
                if ( isSecond )
                {
                    secondMask = (MaskedColorImageView) view;
                }
            }
        }
        populated = true;
    }

    /**
     * New views have no layout params, so each gets wrap-content centred in parent, which stacks
     * all layers over the same centre.
     */
    private void setChildLayoutParams( final ImageView child )
    {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
        if ( layoutParams == null )
        {
            layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
            layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE );
        }
        child.setLayoutParams( layoutParams );
        child.setPadding( padding[0], padding[1], padding[2], padding[3] );
    }

    /**
     * Needs both masks, so addImages must have run with at least two masked ids.
     */
    @Override
    public final void setColors( final int color1, final int color2 )
    {
        firstMask.setColor( color1 );
        secondMask.setColor( color2 );
    }

    @Override
    public void setEnabledStates( final boolean view1Enabled, final boolean view2Enabled )
    {
        firstMask.setEnabled( view1Enabled );
        secondMask.setEnabled( view2Enabled );
    }

    @Override
    public View getAsView()
    {
        return this;
    }

    @Override
    public final boolean hitTest( final int x, final int y )
    {
        return hitRect.contains( x, y );
    }

    /**
     * Recycles the masks and empties the list, but does not remove the child views from the
     * layout.
     */
    @Override
    public final void reset()
    {
        if ( firstMask != null )
        {
            firstMask.recycle();
        }
        if ( secondMask != null )
        {
            secondMask.recycle();
        }
        if ( previewViews != null )
        {
            previewViews.clear();
        }
    }
}
