/*
 * Turns raw touch events on the picker view into a drag of one picker item. Start, move and end
 * are sent to registered DragListeners; plain touches go to TouchListeners while nothing is
 * dragged. Every event first refreshes the item hits (PickerManager) and area candidates
 * (ItemStore): at the finger when idle, or at the selected item's mapped point while dragging.
 * Down selects the topmost hit, possibly lifting a child out of an expanded group. Up logs colour
 * or colour-temperature analytics and ends the drag. After every event, feedback learns whether a
 * drag is active and onTouched runs.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;
import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.GroupSnapshot;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.items.WrappedItem;
import com.philips.lighting.hue.customcontrols.picker.listener.ControlListener;
import com.philips.lighting.hue.customcontrols.picker.listener.DragListener;
import com.philips.lighting.hue.customcontrols.picker.listener.TouchListener;
import com.philips.lighting.hue.customcontrols.picker.listener.ToggleListener;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeProperties;
import com.philips.lighting.hue.customcontrols.picker.wheel.PickerLayout;
import com.philips.lighting.hue.customcontrols.picker.store.ItemStore;
import com.philips.lighting.hue.customcontrols.picker.store.PickerManager;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PickerTouchListener
    implements android.view.View.OnTouchListener
{
    /**
     * slop is 5 dp converted to pixels through the application context.
     */
    public PickerTouchListener(PickerManager pickerManager, ItemStore itemStore, PickerPositioner pickerPositioner, Runnable runnable)
    {
        selected = PickerItem.ROOT_ITEM;
        touchListeners = new LinkedList();
        selectionListeners = new LinkedList();
        resolver = ControlListener.NO_OP;
        hits = new LinkedList();
        candidates = new LinkedList();
        feedback = ToggleListener.NO_OP;
        lastPoint = new Point();
        hitTester = pickerManager;
        itemFinder = itemStore;
        onTouched = runnable;
        controller = pickerPositioner;
        slop = ViewUtils.dipToPxFloat(HueApplication.getAppContext(), 5F);
    }

    /**
     * A null listener is ignored, so feedback is never null.
     */
    public final void setFeedback(ToggleListener toggleListener)
    {
        if (toggleListener != null)
            feedback = toggleListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Masking with 0xff strips the pointer index, leaving the MotionEvent action code: 0 down,
        // 1 up, 2 move, 3 cancel, 6 secondary pointer up.
        int i = motionevent.getAction() & 0xff;
        lastPoint.set((int)motionevent.getX(), (int)motionevent.getY());
        int k = lastPoint.x;
        int i1 = lastPoint.y;
        List list;
        // While dragging, hit testing follows the item's mapped point rather than the raw finger
        // position.
        if(!hasSelection())
        {
            candidates = itemFinder.findItemsAt(k, i1);
            list = hitTester.findItemsAt(k, i1);
        }
        else
        {
            Point point = selected.getMappedPoint();
            candidates = itemFinder.findItemsAt(point.x, point.y);
            // With candidate areas present, the item search is limited to the last (topmost) area.
            if(candidates.size() > 0)
                list = hitTester.findItemsAt(point.x, point.y, (AreaSelection)candidates.get(candidates.size() - 1));
            else
                list = hitTester.findItemsAt(point.x, point.y);
        }
        hits = list;
        // Down and up events return false; move, cancel, pointer-up and other actions return true.
        boolean flag = true;
        switch(i)
        {
        case 0:
        {
            // The topmost hit is the last entry, so hitTester must return at least one item; an
            // empty list throws IndexOutOfBoundsException.
            PickerItem pickeritem = (PickerItem)hits.get(hits.size() - 1);
            if(pickeritem instanceof ColorGroupItem)
            {
                ColorGroupItem colorgroupitem = (ColorGroupItem)pickeritem;
                if(colorgroupitem.isExpandable())
                {
                    PickerItem pickeritem1 = colorgroupitem.findItemAt(k, i1);
                    // The snapshot captures the group before a child is lifted out, so the group
                    // can be matched later through the WrappedItem.
                    GroupSnapshot groupsnapshot = new GroupSnapshot(colorgroupitem);
                    // a child of an expanded group is dragged out on its own
                    if(!pickeritem1.equals(PickerItem.ROOT_ITEM) && !pickeritem1.equals(pickeritem))
                    {
                        // The lifted child is placed on the group's bounds and snapped to a valid
                        // position. The resolver is told its new placement, then turns it into the
                        // item actually dragged, wrapped with the group snapshot.
                        ShapeProperties shapeproperties = colorgroupitem.getBounds();
                        PickerLayout pickerlayout = pickeritem1.getItemState();
                        pickerlayout.getOffset().set(shapeproperties.getX(), shapeproperties.getY());
                        pickerlayout.setAbsolutePosition(controller.snapTo(pickeritem1.getMappedPoint(), pickeritem1));
                        resolver.onPlacement(pickeritem1.getItem(), controller.placementAt(pickerlayout.getAbsolutePosition()), true);
                        PickerItem pickeritem2 = resolver.resolveAction(colorgroupitem.getItem(), pickeritem1.getItem());
                        pickeritem = new WrappedItem(pickeritem2, groupsnapshot);
                    }
                }
            }
            // Drag listeners get onDragStart in registration order, with the candidate areas found
            // at the finger.
            selected = pickeritem;
            PickerItem pickeritem3 = selected;
            List list6 = candidates;
            DragListener draglistener1;
            for(Iterator iterator2 = selectionListeners.iterator(); iterator2.hasNext(); draglistener1.onDragStart(lastPoint, pickeritem3, list6))
                draglistener1 = (DragListener)iterator2.next();

            // The down position is the fixed start of the path measured on later move events.
            lastX = motionevent.getX();
            lastY = motionevent.getY();
            flag = false;
            break;
        }

        case 1:
        {
            // On release, analytics is recorded for a single light, or for each light of a group,
            // using the placement at the item's final absolute position.
            if(controller != null && selected != null && selected.getItemState() != null)
            {
                Point point1 = selected.getItemState().getAbsolutePosition();
                Placement placement = controller.placementAt(point1);
                HueItem hueitem = selected.getItem();
                if(hueitem instanceof Light)
                    trackColorChange((Light)hueitem, placement);
                else
                if(hueitem instanceof LightGroup)
                {
                    Iterator iterator = ((LightGroup)hueitem).getLights().iterator();
                    while(iterator.hasNext())
                    {
                        Light light = (Light)iterator.next();
                        trackColorChange(light, placement);
                    }
                }
            }

            // clearSelection sends onDragEnd before the selection is reset.
            clearSelection();
            distance = 0.0D;
            flag = false;
            break;
        }

        case 2:
        {
            if(hasSelection())
            {
                PickerItem pickeritem4 = selected;
                List list1 = hits;
                List list2 = candidates;
                DragListener draglistener2;
                for(Iterator iterator1 = selectionListeners.iterator(); iterator1.hasNext(); draglistener2.onDragMove(lastPoint, pickeritem4, list1, list2))
                    draglistener2 = (DragListener)iterator1.next();

                // path length travelled by the first pointer
                float f = lastX;
                float f1 = lastY;
                int j = motionevent.getHistorySize();
                float f2 = 0.0F;
                for(int j1 = 0; j1 < j; j1++)
                {
                    float f3 = motionevent.getHistoricalX(0, j1);
                    float f4 = motionevent.getHistoricalY(0, j1);
                    float f5 = f3 - f;
                    float f6 = f4 - f1;
                    f2 = (float)(f2 + Math.sqrt(f6 * f6 + f5 * f5));
                    f1 = f4;
                    f = f3;
                }

                float f8 = motionevent.getX(0) - f;
                float f7 = motionevent.getY(0) - f1;
                distance = (float)(Math.sqrt(f8 * f8 + f7 * f7) + f2);
            }
            break;
        }

        case 6:
            // Lifting a secondary finger ends the drag only when the lifted pointer has index 0.
            if(hasSelection() && motionevent.getActionIndex() == 0)
                clearSelection();
            break;

        case 3:
            // A cancelled gesture ends the drag the same way as a release.
            clearSelection();
            distance = 0.0D;
            break;

        default:
            break;
        }
        // Touch listeners also get the up event, since the selection is already cleared, and a
        // down event that selected only ROOT_ITEM.
        if(!hasSelection())
        {
            TouchListener touchlistener;
            for(Iterator iterator = touchListeners.iterator(); iterator.hasNext(); touchlistener.onTouch(motionevent))
                touchlistener = (TouchListener)iterator.next();

        }
        feedback.onToggled(hasSelection());
        onTouched.run();
        return flag;
    }

    /**
     * Logs the lamp's model name and its new colour or colour temperature. Colour needs a non-null
     * colour with non-negative RGB values, which is converted to xy for that model and then to the
     * nearest colour name. Colour temperature converts the mired value to Kelvin. The event name
     * depends on mode, and other modes log nothing. Any exception is logged and swallowed, so
     * analytics cannot interrupt touch handling.
     */
    private void trackColorChange(Light light, Placement placement)
    {
        try
        {
            String s = AppAnalytics.getModelDisplayName(light.getModelId());
            if(selected.getColorProperties().getArea() == AreaType.COLOR_AREA && placement.color != null && placement.color.red >= 0 && placement.color.green >= 0 && placement.color.blue >= 0 && s != null)
            {
                String s1 = AppAnalytics.getNearestColorName(com.philips.lighting.hue.sdk.util.Utilities.rgbToXy(placement.color.red, placement.color.green, placement.color.blue, s), s);
                HashMap hashmap = new HashMap();
                hashmap.put("lamp", s);
                hashmap.put("newColor", s1);
                if(mode.equals(ContentsMode.SCENE_EDITION))
                {
                    AppAnalytics.getInstance();
                    AppAnalytics.logEvent("Edit_ColorChanged", hashmap);
                } else
                if(mode.equals(ContentsMode.LIGHTS_CONTROLLING))
                {
                    AppAnalytics.getInstance();
                    AppAnalytics.logEvent("Lights_ColorChanged", hashmap);
                }
            } else
            if(selected.getColorProperties().getArea() == AreaType.CT_AREA && placement.value != null && s != null)
            {
                HashMap hashmap1 = new HashMap();
                hashmap1.put("lamp", s);
                hashmap1.put("newCt", AppAnalytics.miredToKelvin(placement.value.intValue()));
                if(mode.equals(ContentsMode.SCENE_EDITION))
                {
                    AppAnalytics.getInstance();
                    AppAnalytics.logEvent("Edit_CtChanged", hashmap1);
                } else
                if(mode.equals(ContentsMode.LIGHTS_CONTROLLING))
                {
                    AppAnalytics.getInstance();
                    AppAnalytics.logEvent("Lights_CtChanged", hashmap1);
                }
            }
        }
        catch(Exception exception)
        {
            ViewUtils.logStackTrace(exception);
        }
    }

    private boolean hasSelection()
    {
        return !selected.equals(PickerItem.ROOT_ITEM);
    }

    /**
     * Does nothing when no drag is active, so a pointer-up followed by an up sends onDragEnd only
     * once.
     */
    public final void clearSelection()
    {
        if(hasSelection())
        {
            PickerItem pickeritem = selected;
            List list = hits;
            List list1 = candidates;
            DragListener draglistener;
            for(Iterator iterator = selectionListeners.iterator(); iterator.hasNext(); draglistener.onDragEnd(lastPoint, pickeritem, list, list1))
                draglistener = (DragListener)iterator.next();

            selected = PickerItem.ROOT_ITEM;
        }
    }

    public final void setResolver(ControlListener controllistener)
    {
        resolver = controllistener;
    }

    public final void addHandler(DragListener draglistener)
    {
        selectionListeners.add(draglistener);
    }

    public final void addListener(TouchListener touchlistener)
    {
        touchListeners.add(touchlistener);
    }

    public final void reset()
    {
        clearSelection();
    }

    /**
     * The mode picks which analytics event name trackColorChange uses.
     */
    public final void setMode(ContentsMode contentsMode)
    {
        mode = contentsMode;
    }

    private PickerManager hitTester;
    private ItemStore itemFinder;
    private double distance;
    private ContentsMode mode;
    private Runnable onTouched;
    private List touchListeners;
    private List selectionListeners;
    private float slop;
    private float lastX;
    private float lastY;
    /**
     * ROOT_ITEM when no drag is in progress.
     */
    private PickerItem selected;
    private ControlListener resolver;
    /**
     * Items hit by the latest event; the same list is passed to every drag listener.
     */
    private List hits;
    private List candidates;
    private ToggleListener feedback;
    /**
     * A single Point is overwritten on every event and passed to listeners.
     */
    private Point lastPoint;
    private PickerPositioner controller;
}
