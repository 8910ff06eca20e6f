/*
 * Builds picker items for single lights and light groups, each paired with a layout chosen from
 * the item's kind, through one lazily created shared instance. createLightPicker and
 * createGroupPicker both call selectStrategy, which asks the render-package PickerBuilder for a
 * layout in one of three styles. Each new item is stamped with the current tone filter, so
 * setToneFilter only affects items created after it is called. The instance keeps the application
 * context, which every layout request reuses.
 */
package com.philips.lighting.hue.customcontrols.picker.factory;

import android.content.Context;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.items.ToggleItem;
import com.philips.lighting.hue.customcontrols.picker.wheel.PickerLayout;
import com.philips.lighting.hue.customcontrols.picker.wheel.render.PickerStyle;
import com.philips.lighting.hue.customcontrols.picker.tone.ColorTone;

public final class PickerBuilder {
    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static PickerBuilder instance;
    private Context context;
    /**
     * Defaults to COLOR_TONE_BOTH until setToneFilter changes it.
     */
    private ColorTone toneFilter;

    static {
        instance = null;
    }

    /**
     * The context must be non-null on the first call, since getApplicationContext is called on it
     * before the instance exists.
     */
    public static PickerBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new PickerBuilder(context.getApplicationContext());
        }
        return instance;
    }

    private PickerBuilder(Context context) {
        this.toneFilter = ColorTone.COLOR_TONE_BOTH;
        this.context = context;
    }

    public final void setToneFilter(ColorTone toneFilter) {
        this.toneFilter = toneFilter;
    }

    public final PickerItem createLightPicker(Light light) {
        PickerItem pickerItem;
        PickerLayout pickerLayout;
        // Multi-source lights get a ToggleItem, others a plain PickerItem; both receive the same
        // layout and tone filter.
        if (light instanceof MultiLightSource) {
            MultiLightSource multiLightSource = (MultiLightSource) light;
            pickerLayout = selectStrategy((HueItem) multiLightSource);
            ToggleItem toggleItem = new ToggleItem();
            pickerItem = toggleItem;
            toggleItem.setItem(multiLightSource);
            toggleItem.setToneMode(this.toneFilter);
            toggleItem.setItemState(pickerLayout);
        } else {
            pickerLayout = selectStrategy((HueItem) light);
            pickerItem = new PickerItem();
            pickerItem.setItem(light);
            pickerItem.setItemState(pickerLayout);
            pickerItem.setToneMode(this.toneFilter);
        }
        return pickerItem;
    }

    public final PickerItem createGroupPicker(LightGroup lightGroup) {
        PickerLayout selectStrategy = selectStrategy((HueItem) lightGroup);
        ColorGroupItem pickerItem = new ColorGroupItem();
        pickerItem.setItem(lightGroup);
        pickerItem.setToneMode(this.toneFilter);
        pickerItem.setItemState(selectStrategy);
        return pickerItem;
    }

    /**
     * Maps an item to a layout: on/off and dimmable lights get SMALL_PLAIN, colour and
     * colour-temperature lights get LARGE_PLAIN, groups get LARGE_NO_RING, and any other light
     * type or item returns null, which the callers set on the item unchanged.
     */
    private PickerLayout selectStrategy(HueItem item) {
        PickerLayout pickerLayout = null;
        if (item instanceof Light) {
            switch (((Light) item).getType()) {
                case ON_OFF_LIGHT:
                case DIM_LIGHT:
                    // The fully qualified name is needed because the render-package class has the
                    // same simple name as this one.
                    pickerLayout = com.philips.lighting.hue.customcontrols.picker.wheel.render.PickerBuilder.getInstance(this.context).createPicker(PickerStyle.SMALL_PLAIN, new int[0]);
                    break;
                case COLOR_LIGHT:
                case CT_LIGHT:
                case CT_COLOR_LIGHT:
                    pickerLayout = com.philips.lighting.hue.customcontrols.picker.wheel.render.PickerBuilder.getInstance(this.context).createPicker(PickerStyle.LARGE_PLAIN, new int[0]);
                    break;
                default:
                    break;
            }
        } else if (item instanceof LightGroup) {
            pickerLayout = com.philips.lighting.hue.customcontrols.picker.wheel.render.PickerBuilder.getInstance(this.context).createPicker(PickerStyle.LARGE_NO_RING, new int[0]);
        }
        return pickerLayout;
    }
}
