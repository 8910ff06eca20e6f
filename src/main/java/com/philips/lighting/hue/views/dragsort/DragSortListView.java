/*
 * Adds drag reordering to a ListView. A long press records the row in dragPosition, but only when
 * the adapter implements DragSortListener. While dragPosition is set, the list intercepts touches
 * from its rows and handles them itself. Each move over a different row asks the adapter to move
 * the dragged item there and follows it. Lifting or cancelling ends the drag.
 */
package com.philips.lighting.hue.views.dragsort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows can be reordered when its adapter is a DragSortListener: a long press picks a
 * row up, moving the finger carries it to other positions, lifting drops it there.
 */
public class DragSortListView extends ListView
{
    /**
     * INVALID_POSITION means no drag is in progress; any other value is the row the dragged item
     * occupies now.
     */
    private int dragPosition = INVALID_POSITION;

    public DragSortListView(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DragSortListView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id)
            {
                if (getDragSortListener() == null)
                {
                    // Returning false leaves the long press unconsumed, so no drag starts without
                    // a DragSortListener adapter.
                    return false;
                }
                dragPosition = position;
                view.setPressed(true);
                return true;
            }
        });
    }

    private DragSortListener getDragSortListener()
    {
        final ListAdapter adapter = getAdapter();
        return adapter instanceof DragSortListener ? (DragSortListener) adapter : null;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event)
    {
        // During a drag, every event comes to this list's onTouchEvent instead of reaching the row
        // views.
        return dragPosition != INVALID_POSITION || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        if (dragPosition == INVALID_POSITION)
        {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_MOVE:
                final int position = pointToPosition((int) event.getX(), (int) event.getY());
                final DragSortListener listener = getDragSortListener();
                // Skips moves over no row, over the dragged row itself, or beyond the adapter's
                // count. Example: dragging from 2 over row 4 calls moveItem(2, 4) and sets
                // dragPosition to 4.
                if (listener != null && position != INVALID_POSITION && position != dragPosition
                    && position < listener.getCount())
                {
                    listener.moveItem(dragPosition, position);
                    dragPosition = position;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                setPressed(false);
                return true;
            default:
                // Other actions are consumed as well, so the list does not scroll during a drag.
                return true;
        }
    }
}
