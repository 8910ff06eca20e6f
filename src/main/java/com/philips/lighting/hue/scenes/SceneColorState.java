/*
 * Mutable holder of a scene's timing, temperature and brightness ranges plus an item list.
 * setStartTime and setItems notify the mode listener, while the other setters and direct field
 * writes change state without notifying it.
 */
package com.philips.lighting.hue.scenes;

import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingModel;
import com.philips.lighting.hue.fragments.events.RefreshListener;

import java.util.LinkedList;
import java.util.List;

public final class SceneColorState
{

    private List items;

    public GeoFencingModel eventType;

    /**
     * -1 means unset, for both start and end time; isTimed compares against it.
     */
    public long startTime = -1L;

    public long endTime = -1L;

    public boolean repeating;

    public boolean reversed;

    /**
     * Both temperatures stay null until set, and hasTemperatures needs both of them.
     */
    public Double startTemperature;

    public Double endTemperature;

    public Double startBrightness;

    public Double endBrightness;

    public RefreshListener mode = RefreshListener.EMPTY;

    public final void setStartTime(long startTime)
    {
        this.startTime = startTime;
        mode.refresh();
    }

    /**
     * Lazily creates an empty LinkedList, so this never returns null, but isTimed reads the raw
     * field and treats a list that was never fetched as having no items.
     */
    public final List getItems()
    {
        if (items == null)
        {
            items = new LinkedList();
        }
        return items;
    }

    public final void setItems(List items)
    {
        this.items = items;
        mode.refresh();
    }

    public final void setStartTemperature(double startTemperature)
    {
        this.startTemperature = startTemperature;
    }

    public final void setEndTemperature(double endTemperature)
    {
        this.endTemperature = endTemperature;
    }

    /**
     * A repeating state is timed when either time is set; a non-repeating one is timed when it has
     * at least one item. For example, repeating with startTime 0 is timed, and non-repeating with
     * no items is not.
     */
    public final boolean isTimed()
    {
        return (startTime != -1L || endTime != -1L) && repeating || !repeating && items != null
                && !items.isEmpty();
    }

    public final boolean hasTemperatures()
    {
        return endTemperature != null && startTemperature != null;
    }
}
