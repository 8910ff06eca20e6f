package com.philips.lighting.hue.customcontrols.picker.labels;

import com.philips.lighting.hue.customcontrols.picker.shapes.PropertyListener;

/**
 * A Shape Property Listener that triggers text changes for the text shape.
 */
final class TextListener implements PropertyListener {

    final TextLabel label;

    TextListener(TextLabel label) {
        this.label = label;
    }

    @Override
    public final void onPropertyChanged(String property) {
        // These names must match the strings ShapeProperties passes from setWidth and setHeight.
        // Other properties leave the flag untouched.
        if (property.equals("height") || property.equals("width")) {
            label.textChanged = true;
        }
    }
}
