/*
 * Stacks a fixed number of lamp rows vertically and lets callers reach them by position. The
 * capacity is set once, and initViews builds that many rows, keeping them in a list in the same
 * order they are added to the layout. The first two rows are also kept as top and bottom, and
 * setBrightnessSeekBarEnabled works on those two only.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class MultyLampNameBrightnessSeekbarView extends LampNameBrightnessSeekbar
{
    private final int capacity;

    private List<LampNameBrightnessSeekbarView> views = new LinkedList<LampNameBrightnessSeekbarView>();

    private LampNameBrightnessSeekbarView topView;
    
    private LampNameBrightnessSeekbarView bottomView;
    
    public MultyLampNameBrightnessSeekbarView( final Context context, final int capacity )
    {
        this( context, null, capacity );
    }
    
    public MultyLampNameBrightnessSeekbarView( final Context context, final AttributeSet attrs, final int capacity )
    {
        super( context, attrs );
        
        // Zero becomes two. For example, capacity 3 builds three rows, with top as row 0 and
        // bottom as row 1. A negative value builds no rows and leaves both top and bottom null.
        this.capacity = capacity == 0 ? 2 : capacity;
        this.initViews();
    }
    
    private void initViews()
    {
        this.setOrientation( LinearLayout.VERTICAL );
        
        for ( int counter = 0; counter < this.capacity; counter++ )
        {
            final LampNameBrightnessSeekbarView view = new LampNameBrightnessSeekbarView( this.getContext() );
            this.views.add( view );
            this.addView( view );
        }
        
        if ( this.capacity > 0 )
        {
            this.topView = this.views.get( 0 );
        }
        if ( this.capacity > 1 )
        {
            this.bottomView = this.views.get( 1 );
        }
    }
    
    public LampNameBrightnessSeekbarView getTopView()
    {
        return this.topView;
    }
    
    public LampNameBrightnessSeekbarView getBottomView()
    {
        return this.bottomView;
    }
    
    /**
     * Returns null when index is past the last row; a negative index reaches LinkedList.get, which
     * throws.
     */
    public final LampNameBrightnessSeekbarView getView( final int index )
    {
        LampNameBrightnessSeekbarView view = null;
        
        if ( this.views.size() > index )
        {
            view = this.views.get( index );
        }
        
        return view;
    }
    
    /**
     * Calls setEnabled on each row, so besides the seek bar it also fades the row and blocks its
     * clicks. Rows after the second are left as they were.
     */
    @Override
    public void setBrightnessSeekBarEnabled( final boolean enabled )
    {
        final LampNameBrightnessSeekbarView topView = this.getTopView();
        
        // top and bottom views are absent when the capacity is too small
        if ( topView != null )
        {
            topView.setEnabled( enabled );
        }
        
        final LampNameBrightnessSeekbarView bottomView = this.getBottomView();
        
        if ( bottomView != null )
        {
            bottomView.setEnabled( enabled );
        }
    }
    
    public int getCapacity()
    {
        return this.capacity;
    }
}
