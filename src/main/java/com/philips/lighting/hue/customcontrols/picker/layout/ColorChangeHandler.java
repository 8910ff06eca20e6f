/*
 * Turns a drag of one picker item over another into a grouping gesture. When the item under the
 * drag is compatible (both match the colour-temperature area, or both match the colour area), a
 * ColorGroupItem is "held": it gets the dark tone and is stored in state. It is released (light
 * tone again) when the drag leaves it or moves to another target. onDragStart records the start
 * point and restores the previously dragged group. onDragMove picks the target and starts or ends
 * holds. onDragEnd handles a tap on a group and, for an expandable held group, reports the move
 * through resolver.onMoved.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import android.content.Context;
import android.graphics.Point;

import com.philips.lighting.hue.common.helpers.MoveThresholdTracker;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.items.ToggleItem;
import com.philips.lighting.hue.customcontrols.picker.items.WrappedItem;
import com.philips.lighting.hue.customcontrols.picker.listener.ControlListener;
import com.philips.lighting.hue.customcontrols.picker.listener.DragListener;
import com.philips.lighting.hue.customcontrols.picker.matchers.LightMatcher;
import com.philips.lighting.hue.customcontrols.picker.matchers.MatcherRegistry;

import java.util.List;

public final class ColorChangeHandler
    implements DragListener
{
    /**
     * Starts with no hold, with ROOT_ITEM as the previous item, and with a NO_OP listener, so
     * events arriving before resolver is assigned report nothing.
     */
    public ColorChangeHandler(Context context)
    {
        state = SelectionState.NONE;
        resolver = ControlListener.NO_OP;
        previous = PickerItem.ROOT_ITEM;
        this.context = context;
        touchGuard = new MoveThresholdTracker(context);
    }

    @Override
    public final void onDragStart(Point point, PickerItem pickeritem, List list)
    {
        touchGuard.setPosition(point);
        // A group left dark by an earlier drag gets its light tone back when a different item
        // starts being dragged; restarting on the same item keeps its tone.
        if(previous instanceof ColorGroupItem && !previous.equals(pickeritem))
            ((ColorGroupItem)previous).applyLightTone(context);
        previous = pickeritem;
    }

    @Override
    public final void onDragMove(Point point, PickerItem pickeritem, List list, List list1)
    {
        // The threshold is measured from the point stored in onDragStart, so an expandable dragged
        // group only returns to the light tone once the finger has actually moved.
        if(pickeritem instanceof ColorGroupItem && touchGuard.isMovedBeyondThreshold(point))
        {
            ColorGroupItem colorgroupitem = (ColorGroupItem)pickeritem;
            if(colorgroupitem.isExpandable())
                colorgroupitem.applyLightTone(context);
        }
        // The dragged item is taken out of the hit list so it cannot become its own target; the
        // list is changed in place, so later listeners and onDragEnd see it without that item.
        if(list.contains(pickeritem))
            list.remove(pickeritem);
        PickerItem pickeritem1;
        // The target is the topmost remaining hit (the last entry), e.g. [groupA, lightB] gives
        // lightB; an empty list or one starting with ROOT_ITEM means there is no target.
        if(!list.isEmpty() && !((PickerItem)list.get(0)).equals(PickerItem.ROOT_ITEM))
            pickeritem1 = (PickerItem)list.get(-1 + list.size());
        else
            pickeritem1 = PickerItem.ROOT_ITEM;
        if(pickeritem1.equals(PickerItem.ROOT_ITEM))
        {
            // SelectionState does not override equals, so this is an identity check against the
            // shared NONE instance.
            if(!state.equals(SelectionState.NONE))
            {
                // Leaving every target releases the hold; a held group with exactly one child
                // (singleStep) is also reported through onReleased.
                if(state.editable)
                {
                    state.target.applyLightTone(context);
                    if(state.singleStep)
                        resolver.onReleased(state.target.getItem());
                }
                state = SelectionState.NONE;
            }
        }
        else
        {
            // Matchers are looked up by the runtime class of each item's HueItem, so a light and a
            // group can use different matching rules.
            LightMatcher lightmatcher = lookupGroup(pickeritem1);
            LightMatcher lightmatcher1 = lookupGroup(pickeritem);
            boolean flag1;
            // Mixed areas never pair: a CT-area target with a colour-area dragged item gives false
            // and starts no hold.
            if((lightmatcher.matches(pickeritem1.getItem(), AreaType.CT_AREA) && lightmatcher1.matches(pickeritem.getItem(), AreaType.CT_AREA)) || (lightmatcher.matches(pickeritem1.getItem(), AreaType.COLOR_AREA) && lightmatcher1.matches(pickeritem.getItem(), AreaType.COLOR_AREA)))
                flag1 = true;
            else
                flag1 = false;
            if(flag1)
            {
                // The target changed since the hold began, so the old hold is ended in the same
                // way as leaving all targets before a new one may start.
                if(!state.equals(SelectionState.NONE) && !pickeritem1.equals(state.item))
                {
                    if(state.editable)
                        state.target.applyLightTone(context);
                    if(state.singleStep)
                        resolver.onReleased(state.target.getItem());
                    state = SelectionState.NONE;
                }
                // Light onto light: the resolver builds a group for the target, but only when the
                // target is not an enabled toggle.
                if(!(pickeritem instanceof ColorGroupItem) && !(pickeritem1 instanceof ColorGroupItem) && isUnlocked(pickeritem1))
                    startHold(resolver.buildInfo(pickeritem1.getItem()));
                // Light onto group: the group is held only while it has fewer than 6 children and
                // is not expandable.
                if(!(pickeritem instanceof ColorGroupItem) && (pickeritem1 instanceof ColorGroupItem))
                {
                    ColorGroupItem colorgroupitem3 = (ColorGroupItem)pickeritem1;
                    if(colorgroupitem3.getChildCount() < 6 && !colorgroupitem3.isExpandable())
                        startHold(colorgroupitem3);
                }
                // Group onto light: allowed while the dragged group has fewer than 6 children and
                // the target is not an enabled toggle.
                if((pickeritem instanceof ColorGroupItem) && !(pickeritem1 instanceof ColorGroupItem) && isUnlocked(pickeritem1) && ((ColorGroupItem)pickeritem).getChildCount() < 6)
                    startHold(resolver.buildInfo(pickeritem1.getItem()));
                if((pickeritem instanceof ColorGroupItem) && (pickeritem1 instanceof ColorGroupItem))
                {
                    ColorGroupItem colorgroupitem1 = (ColorGroupItem)pickeritem;
                    ColorGroupItem colorgroupitem2 = (ColorGroupItem)pickeritem1;
                    // Group onto group: the combined child count must stay at most 6, e.g. 4 + 2 =
                    // 6 is held but 4 + 3 = 7 is not.
                    if(colorgroupitem1.getChildCount() + colorgroupitem2.getChildCount() <= 6 && !colorgroupitem2.isExpandable())
                        startHold(colorgroupitem2);
                }
            }
        }
    }

    @Override
    public final void onDragEnd(Point point, PickerItem pickeritem, List list, List list1)
    {
        // A group released without passing the move threshold counts as a tap and flips its tone.
        if(pickeritem instanceof ColorGroupItem)
        {
            ColorGroupItem colorgroupitem = (ColorGroupItem)pickeritem;
            // a tap without moving toggles the group's tone
            if(!touchGuard.isMovedBeyondThreshold(point))
            {
                if(colorgroupitem.isExpandable())
                    colorgroupitem.applyLightTone(context);
                else
                    colorgroupitem.applyDarkTone(context);
            }
        }
        if(!state.equals(SelectionState.NONE))
        {
            // Only an expandable held group gets a move reported; any other hold is just dropped.
            if(state.editable && state.target.isExpandable())
            {
                ControlListener controllistener = resolver;
                HueItem hueitem = state.target.getItem();
                HueItem hueitem1 = pickeritem.getItem();
                ColorGroupItem colorgroupitem1 = state.target;
                List list2 = colorgroupitem1.getChildItems();
                String s = colorgroupitem1.getName();
                WrappedItem wrappeditem;
                if(pickeritem instanceof WrappedItem)
                    wrappeditem = (WrappedItem)pickeritem;
                else
                    wrappeditem = null;
                // The index stays -1 unless the dragged item is a WrappedItem lifted from this
                // same group, matched by group name or by its children.
                int i = -1;
                if(wrappeditem != null)
                {
                    if(wrappeditem.getGroupName().equals(s))
                        i = wrappeditem.getIndex();
                    else
                    if(wrappeditem.matchesChildren(list2))
                        i = wrappeditem.getIndex();
                }
                controllistener.onMoved(hueitem, hueitem1, i);
                state.target.applyLightTone(context);
            }
            // The hold is always cleared at the end of a drag, whether or not a move was reported.
            state = SelectionState.NONE;
        }
    }

    /**
     * Plain items and toggles that are not enabled count as unlocked; only an enabled ToggleItem
     * blocks a hold.
     */
    private static boolean isUnlocked(PickerItem pickeritem)
    {
        return !(pickeritem instanceof ToggleItem) || !((ToggleItem)pickeritem).isEnabled();
    }

    /**
     * Darkens the group and records it as the held target; a SelectionState built from a
     * ColorGroupItem is always editable.
     */
    private void startHold(ColorGroupItem colorgroupitem)
    {
        colorgroupitem.applyDarkTone(context);
        state = new SelectionState(colorgroupitem, (byte)0);
    }

    private static LightMatcher lookupGroup(PickerItem pickeritem)
    {
        return MatcherRegistry.getInstance().getMatcher(pickeritem.getItem().getClass());
    }

    private Context context;
    /**
     * The current hold, or SelectionState.NONE when nothing is held.
     */
    private SelectionState state;
    /**
     * Receives buildInfo, onReleased and onMoved calls; it can be replaced at any time.
     */
    public ControlListener resolver;
    /**
     * The item dragged most recently, kept so its group tone can be restored when the next drag
     * starts.
     */
    private PickerItem previous;
    /**
     * Holds the drag start point for the move-threshold checks in onDragMove and onDragEnd.
     */
    private MoveThresholdTracker touchGuard;
}
