/*
 * Picker listener that also accepts a further PickerListener; NONE is a no-op instance.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

public interface GroupPickerListener extends PickerListener {

    void addListener(PickerListener listener);

    static final GroupPickerListener NONE = new BlankGroupPickerListener();
}
