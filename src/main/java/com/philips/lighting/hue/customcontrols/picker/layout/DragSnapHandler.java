/*
 * Places a picker item while it is dragged, acting as its drag listener. onDragStart records where
 * the drag began, and each onDragMove does nothing until the pointer has moved past the threshold
 * from that point. After that it attaches the item and puts the drag surface at the bottom centre
 * of the item's bounds. The enabled flags of the surface and the item are kept opposite, and the
 * surface's flag decides which of the two is restored on move and on end.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.philips.lighting.hue.common.collections.ListUtils;
import com.philips.lighting.hue.common.helpers.MoveThresholdTracker;
import com.philips.lighting.hue.customcontrols.picker.ThumbPointFunction;
import com.philips.lighting.hue.customcontrols.picker.ThumbVisibilityFunction;
import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.listener.DragListener;
import com.philips.lighting.hue.customcontrols.picker.shapes.PickerWheel;

import java.util.List;

public final class DragSnapHandler implements DragListener
{
    /**
     * The four public fields below hold the arguments of the most recent onDragMove, and only that
     * method updates them.
     */
    public PickerItem dragItem;
    public Point lastPoint;
    /**
     * Holds the drag start point set in onDragStart, and onDragMove measures movement against it.
     */
    private MoveThresholdTracker snapHelper;
    public PickerWheel dragSurface;
    /**
     * Nothing in this class sets this, so snapping only starts once the movement threshold is
     * passed.
     */
    private boolean forceSnap = false;
    public List items;
    public List allItems;
    public ThumbPointFunction snapPointProvider;
    public ThumbVisibilityFunction snapFilter;

    public DragSnapHandler(PickerWheel dragSurface, Context context)
    {
        this.dragSurface = dragSurface;
        snapHelper = new MoveThresholdTracker(context);
    }

    @Override
    public final void onDragStart(Point point, PickerItem selectedItem, List itemsBelowPoint)
    {
        // The position must be recorded first, because every later move is compared against it.
        snapHelper.setPosition(point);
        if (isSurfaceIdle())
        {
            restoreItem(selectedItem);
        }
    }

    @Override
    public final void onDragMove(Point point, PickerItem selectedItem, List itemsBelowPoint, List allVisibleItems)
    {
        lastPoint = point;
        dragItem = selectedItem;
        items = itemsBelowPoint;
        allItems = allVisibleItems;

        if (forceSnap || snapHelper.isMovedBeyondThreshold(point))
        {
            selectedItem.attach();

            Rect bitmapRect = selectedItem.getItemState().getDimensions().getRect();
            Point anchor = selectedItem.getMappedPoint();
            // True only when a snapFilter is set and it reports the item as not visible; with no
            // filter the bounds stay at the mapped point.
            boolean tryToFitThumb = (snapFilter != null ? !snapFilter.isVisible(selectedItem) : false);

            // Shift the bounds so that they follow the thumb location instead of the mapped point
            if (tryToFitThumb)
            {
                // With no provider the mapped point is used, so the offset below is zero. For
                // example, a thumb at (120,80) and an anchor at (100,100) give an offset of
                // (20,-20).
                Point thumbLocation = (snapPointProvider != null ? snapPointProvider.getThumbPoint(selectedItem) : selectedItem.getMappedPoint());

                int offsetX = thumbLocation.x - anchor.x;
                int offsetY = thumbLocation.y - anchor.y;
                bitmapRect.offset(offsetX, offsetY);
            }

            // For a rect of left 40, top 10, right 80 and bottom 60, the surface is placed at
            // (60,60).
            Point bottomCenter = new Point(bitmapRect.centerX(), bitmapRect.bottom);
            dragSurface.setPosition(bottomCenter);
            dragSurface.setTarget(selectedItem);

            boolean moveIntoGroup = false;
            // SnapItemFilter keeps only ColorGroupItem entries, and only the first match is
            // checked for expandability.
            List groupItems = ListUtils.filter(itemsBelowPoint, new SnapItemFilter(this));
            if (groupItems.size() > 0)
            {
                moveIntoGroup = ((ColorGroupItem)groupItems.get(0)).isExpandable();
                if (moveIntoGroup)
                {
                    restoreItem(selectedItem);
                }
            }

            // The surface is handed over to the item only for a real item (not ROOT_ITEM) that is
            // not entering an expandable group, and only while the surface is enabled.
            if (!selectedItem.equals(PickerItem.ROOT_ITEM) && !moveIntoGroup && !isSurfaceIdle())
            {
                dragSurface.setEnabled(false);
                selectedItem.getItemState().setEnabled(true);
            }
        }
    }

    @Override
    public final void onDragEnd(Point point, PickerItem selectedItem, List itemsBelowPoint, List allVisibleItems)
    {
        if (isSurfaceIdle())
        {
            restoreItem(selectedItem);
        }
        // The drag source is cleared on every end, whether or not the item was restored.
        dragSurface.setSource(null, null);
    }

    /**
     * Sets the surface enabled and the item disabled, which undoes the handover made in
     * onDragMove.
     */
    private void restoreItem(PickerItem item)
    {
        dragSurface.setEnabled(true);
        item.getItemState().setEnabled(false);
    }

    /**
     * A disabled surface counts as idle.
     */
    private boolean isSurfaceIdle()
    {
        return !dragSurface.getEnabled();
    }
}
