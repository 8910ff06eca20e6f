/*
 * Maps picker properties, given as area index, area type and relative position, to a point in the
 * view. A null input maps to NO_POSITION.
 */
package com.philips.lighting.hue.customcontrols.picker;

import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.customcontrols.picker.items.ItemMapper;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

final class PropertiesMapper implements ItemMapper {
    final ColorPickerView view;

    private PropertiesMapper(ColorPickerView view) {
        this.view = view;
    }

    PropertiesMapper(ColorPickerView view, byte b) {
        this(view);
    }

    @Override
    public final Object transform(Object model) {
        ColorPickerProperties pickerAreaDefinition = (ColorPickerProperties) model;
        Object mappedElement = PickerItem.NO_POSITION;

        if (pickerAreaDefinition != null) {
            // The returned point comes from the positioner through findPointInArea.
            mappedElement = view.findPointInArea(pickerAreaDefinition.getIndex(), pickerAreaDefinition.getArea(), pickerAreaDefinition.getPosition());
        }

        return mappedElement;
    }
}
