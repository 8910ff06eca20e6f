/*
 * Keeps track of which picker item is selected and which is hovered during drags. Each change is
 * reported to a ControlListener, and an item's rendered picker is swapped between its active and
 * inactive styles. onDragStart marks the hovered item (onStop) and selects it when an area other
 * than the default is under the finger. onDragEnd clears the hover (onCancel) and, if a
 * WrappedItem was selected, selects the item it came from. select chooses between a first
 * selection, clearing every selection and switching to another item.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import android.content.Context;
import android.graphics.Point;

import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.items.WrappedItem;
import com.philips.lighting.hue.customcontrols.picker.listener.ControlListener;
import com.philips.lighting.hue.customcontrols.picker.listener.DragListener;
import com.philips.lighting.hue.customcontrols.picker.wheel.PickerLayout;
import com.philips.lighting.hue.customcontrols.picker.wheel.render.PickerBuilder;
import com.philips.lighting.hue.customcontrols.picker.wheel.render.PickerStyle;
import com.philips.lighting.hue.customcontrols.picker.store.PickerManager;

import java.util.Iterator;
import java.util.List;

public final class LightSelectionHandler
    implements DragListener
{
    /**
     * hitTester supplies every item so deselectAll can reset them all; presetStore builds the
     * replacement pickers when the style changes.
     */
    public LightSelectionHandler(Context context, PickerManager pickerManager)
    {
        selected = PickerItem.ROOT_ITEM;
        hovered = PickerItem.ROOT_ITEM;
        resolver = ControlListener.NO_OP;
        active = false;
        hitTester = pickerManager;
        presetStore = PickerBuilder.getInstance(context);
    }

    @Override
    public final void onDragStart(Point point, PickerItem pickeritem, List list)
    {
        if(!PickerItem.ROOT_ITEM.equals(pickeritem))
        {
            hovered = pickeritem;
            resolver.onStop(pickeritem.getItem());
        }
        boolean flag;
        // Selection happens only when the first candidate area is something other than
        // AreaSelection.DEFAULT; an empty candidate list selects nothing.
        if(!list.isEmpty() && !list.get(0).equals(AreaSelection.DEFAULT))
            flag = true;
        else
            flag = false;
        if(flag)
            select(pickeritem);
    }

    /**
     * Moves need no handling here; selection is settled at start and end.
     */
    @Override
    public final void onDragMove(Point point, PickerItem pickeritem, List list, List list1)
    {
    }

    @Override
    public final void onDragEnd(Point point, PickerItem pickeritem, List list, List list1)
    {
        deselect(pickeritem);
        if(selected instanceof WrappedItem)
            applySelection(((WrappedItem)selected).getSource());
    }

    /**
     * Three cases: with nothing selected, a real item is selected directly; when not active,
     * passing ROOT_ITEM clears everything quietly (focus flag false); a different real item clears
     * everything, then selects. Re-selecting the current item, or passing ROOT_ITEM while active,
     * changes nothing.
     */
    public final void select(PickerItem pickeritem)
    {
        if(PickerItem.ROOT_ITEM.equals(selected) && !PickerItem.ROOT_ITEM.equals(pickeritem))
        {
            applySelection(pickeritem);
            return;
        }
        if(!active && !PickerItem.ROOT_ITEM.equals(selected) && PickerItem.ROOT_ITEM.equals(pickeritem))
        {
            deselectAll(false);
            selected = PickerItem.ROOT_ITEM;
            return;
        }
        if(!PickerItem.ROOT_ITEM.equals(pickeritem) && !selected.equals(pickeritem))
        {
            deselectAll(true);
            applySelection(pickeritem);
        }
    }

    private void deselectAll(boolean flag)
    {
        PickerItem pickeritem;
        // Every managed item is set inactive, not just the one currently selected.
        for(Iterator iterator = hitTester.getItems().iterator(); iterator.hasNext(); setSelectedState(pickeritem, false))
            pickeritem = (PickerItem)iterator.next();

        selected = PickerItem.ROOT_ITEM;
        // Focus is reported as moving to ROOT_ITEM's HueItem; the flag tells whether a new
        // selection follows.
        resolver.onFocusChanged(selected.getItem(), flag);
    }

    private void setSelectedState(PickerItem pickeritem, boolean flag)
    {
        PickerLayout pickerlayout = pickeritem.getItemState();
        PickerStyle pickerstyle = pickerlayout.getStyle();
        // The picker is rebuilt only when the active flag really changes, keeping the size and
        // inner-ring settings.
        if(pickerstyle.active != flag)
        {
            PickerStyle pickerstyle1 = new PickerStyle(pickerstyle.large, pickerstyle.hasInner, flag, false);
            pickeritem.setItemState(presetStore.createPicker(pickerstyle1, new int[0]));
        }
    }

    /**
     * Records the item, shows it as active and reports it through onAttach.
     */
    private void applySelection(PickerItem pickeritem)
    {
        selected = pickeritem;
        setSelectedState(selected, true);
        resolver.onAttach(selected.getItem());
    }

    /**
     * ROOT_ITEM is never hovered, so it triggers no onCancel.
     */
    public final void deselect(PickerItem pickeritem)
    {
        if(!PickerItem.ROOT_ITEM.equals(pickeritem))
        {
            hovered = PickerItem.ROOT_ITEM;
            resolver.onCancel(pickeritem.getItem());
        }
    }

    private final PickerManager hitTester;
    private final PickerBuilder presetStore;
    public PickerItem selected;
    public PickerItem hovered;
    public ControlListener resolver;
    /**
     * While true, select(ROOT_ITEM) keeps the current selection instead of clearing it.
     */
    public boolean active;
}
