/*
 * Reacts to a picker selection by placing pickers that lack a full color setup. A picker counts as
 * set up only when its properties exist and carry a known area, an index other than -1 and a
 * position other than the default; set-up pickers are left alone. Otherwise the positioner is
 * asked for matching areas: if there are some, the view applies a random one, and if there are
 * none the picker loses focus.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.layout.PickerPositioner;

import java.util.List;

public final class PickerSelectionHandler implements Transformer {
    private ColorPickerView     view;
    private PickerPositioner provider;
    /**
     * When false, matching areas are still looked up but ignored, and focus is not cleared either.
     */
    public boolean              callbackEnabled = true;

    public PickerSelectionHandler(ColorPickerView view, PickerPositioner provider) {
        this.view = view;
        this.provider = provider;
    }

    public final Void apply(PickerItem picker) {
        boolean configured = false;
        ColorPickerProperties properties = picker.getColorProperties();

        // The position check compares references, so only the default object itself counts as
        // unset.
        if (properties != null && properties.getArea() != AreaType.UNKNOWN_AREA
                && properties.getIndex() != -1
                && properties.getPosition() != ColorPickerProperties.DEFAULT_POSITION) {
            configured = true;
        }

        if (configured == false) {
            List<AreaSelection> randomAreas = provider.findMatchingAreas(picker);

            if (!randomAreas.isEmpty()) {
                if (callbackEnabled) {
                    view.applyRandomArea(picker, randomAreas);
                }
            }
            else {
                view.clearPickerFocus(picker);
            }
        }

        return null;
    }

    @Override
    public final Object transform(Object input) {
        return apply((PickerItem) input);
    }
}
