/*
 * Caches one page's tile views by cell index and creates missing ones from the PageAdapter.
 * Positions the CellOccupancy filter marks occupied yield null and are not cached. Every getView
 * first syncs the editing flag, and a change rebinds every cached view through bindSlot.
 * replaceView and removeView also report to the PageListener, which starts as PageListener.NONE.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.util.SparseArray;
import android.view.View;

import com.philips.lighting.hue.views.dashboard.PageAdapter;

public final class PageState
{
    public SparseArray<View> views           = new SparseArray<View>();

    public GridConfig        config;
    public PageAdapter              source;
    public boolean           editing         = false;
    public int               pageNumber;
    public PageListener      listener        = PageListener.NONE;
    public CellOccupancy     filter;

    public PageState(final PageAdapter source, final int pageNumber,
            final GridConfig config, final CellOccupancy filter)
    {
        super();
        this.source = source;
        this.pageNumber = pageNumber;
        this.config = config;
        this.filter = filter;
    }

    /**
     * Returns the View associated with the given index
     */
    public final View getView(final int index, final boolean editing)
    {
        // Calls that alternate between editing values rebind the whole cache each time.
        setEditing( editing );
        View view = views.get( index );
        if( view == null )
        {
            view = createView( index );
            putView( index, view );
        }
        return view;
    }

    public final void setEditing(final boolean editing)
    {
        if( editing != this.editing )
        {
            this.editing = editing;

            for( int i = 0; i < views.size(); i++ )
            {
                final int key = views.keyAt( i );
                final View view = views.get( key );
                source.bindSlot( view, pageNumber, key, this.editing );
            }
        }
    }

    /**
     * Rebinds the View cached at the given index, or creates it if none is cached.
     */
    public final void refreshView(final int index)
    {
        final View view = views.get( index );
        if( view != null )
        {
            source.bindSlot( views.get( index ), pageNumber, index, editing );
        }
        else
        {
            this.putView( index, createView( index ) );
        }
    }

    public final void putView(final int index, final View view)
    {
        // A null view removes the entry, so an occupied position leaves no old view behind.
        if( view != null )
        {
            views.put( index, view );
        }
        else
        {
            views.remove( index );
        }
    }

    public final void replaceView(final int index, final View newView)
    {
        putView( index, newView );
        if( newView != null )
        {
            listener.onViewAdded( index );
        }
    }

    public final void removeView(final int index)
    {
        // The view is rebound, or created if missing, before the listener hears of the removal.
        // Only then is it dropped from the cache.
        refreshView( index );
        listener.onViewRemoved( index );
        putView( index, null );
    }

    public final View createView(final int index)
    {
        // filter must be non-null. An occupied position gets null without asking source.
        return filter.isOccupied( pageNumber, index ) ? null : source.getSlotView( pageNumber,
                index, editing );
    }
}
