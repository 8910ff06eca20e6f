/*
 * Wraps a grid inflated from the library screen layout so that callers can fill it through an
 * adapter. The constructor chain ends in the three-argument constructor. It inflates the layout
 * into this view, keeps the grid, applies the book font and sizes the grid columns to the
 * thumbnail width. setGalleryAdapter then hands its adapter straight to that grid.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.base.BitmapHelper;

public class GalleryView extends RelativeLayout
{
    private GridView gridView = null;
    
    public GalleryView( Context context )
    {
        this( context, null );
    }
    
    public GalleryView( Context context, AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }
    
    public GalleryView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        
        final View galleryView = inflater.inflate( R.layout.libraryscreen, this );
        
        this.gridView = (GridView) galleryView.findViewById( R.id.gridview );
        
        TypefaceHelper.applyBookFont( this );
        
        // Columns take the x component of the thumbnail size, so each grid cell is exactly one
        // thumbnail wide.
        this.gridView.setColumnWidth( BitmapHelper.getThumbnailSize( context ).x );
    }
    
    public void setGalleryAdapter( final ListAdapter adapter )
    {
        this.gridView.setAdapter( adapter );
    }
    
    public static void refresh()
    {
    }
}
