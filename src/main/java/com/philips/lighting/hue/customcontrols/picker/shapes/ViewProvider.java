/*
 * Exposes a PickerView; AreaSelection implements it by returning its highlight group.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes;

public interface ViewProvider
{
    public PickerView getView();
}
