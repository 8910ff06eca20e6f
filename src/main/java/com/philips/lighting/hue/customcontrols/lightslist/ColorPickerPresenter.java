/*
 * Sequences the panel's first population: initialize loads the picker items, sends the model's
 * top-level items as an INITIALIZATION update and then releases any pending grouping task.
 * addSceneItem first colors those items and marks the model dirty, then runs the same sequence.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import com.philips.lighting.hue.customcontrols.picker.colormath.gridcache.ColorGridCache;
import com.philips.lighting.hue.customcontrols.picker.colormath.gridcache.ColorGridCacheHolder;
import com.philips.lighting.hue.customcontrols.picker.colormath.gridcache.RetryingCondition;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;

public final class ColorPickerPresenter {
    ColorGridCache pickerModel;
    RetryingCondition pickerGrouping;
    private ColorPickerPanel fragment;
    
    public ColorPickerPresenter(ColorPickerPanel fragment) {
        // The grid cache is taken from the ColorGridCacheHolder singleton once, at construction.
        this.pickerModel = (ColorGridCacheHolder.getInstance().getGridCache());
        this.fragment = fragment;
    }
    
    final void initialize(SlidingContentsModel model) {
        fragment.loadItems();
        fragment.update(model.getTopLevelItems(), ChangeType.INITIALIZATION);
        release();
    }

    /**
     * Applies colors to the model's top-level items, marks the model dirty and initializes the panel.
     */
    final void addSceneItem(SlidingContentsModel model) {
        // Colors are applied to the top-level items before initialize, so loadItems and the
        // INITIALIZATION update work on items that are already colored.
        ColorPickerUpdater updater = new ColorPickerUpdater(fragment.getColorPicker());
        updater.applyColorToLights(model.getTopLevelItems());
        model.dirty = true;
        initialize(model);
    }
    
    /**
     * Cancels and clears the pending task, if any.
     */
    public final void release() {
        if (pickerGrouping != null) {
            // The task is cancelled with interruption allowed and then dropped, so a second
            // release does nothing.
            pickerGrouping.cancel(true);
            pickerGrouping = null;
        }
    }
}
