/*
 * Switches the slider to another palette, saving the outgoing theme's state under its index and
 * restoring the incoming theme's state if one was saved.
 */
package com.philips.lighting.hue.views.beyond;

import com.philips.lighting.hue.customcontrols.SelectionListener;
import com.philips.lighting.hue.customcontrols.beyondslider.HandleType;
import com.philips.lighting.hue.views.beyond.palette.Palette;

final class ThemeSelectionListener implements SelectionListener {

    /* BeyondView view */
    final BeyondView view;

    ThemeSelectionListener(BeyondView view) {
        this.view = view;
    }

    @Override
    public final void onSelected(int index, boolean animated) {
        // An out-of-range index or reselecting the current theme does nothing.
        if (index < 0 || index >= Palette.palettes.length || view.currentThemeIndex == index) {
            return;
        }
        // Saved under the old index before the theme changes, even when the slider is inactive.
        BeyondProperties beyondProperties = view.getCurrentProperties();
        view.savedProperties.put(view.currentThemeIndex, beyondProperties);
        Palette palette = Palette.palettes[index];
        view.slider.setTheme(palette);
        // Restoring happens only on an activated slider; a palette with no saved entry starts
        // joined, with the common handle at 0.33 of the track.
        if (view.slider.isActivated()) {
            BeyondProperties savedProperties = (BeyondProperties) view.savedProperties.get(index);
            if (savedProperties != null) {
                view.setSavedProperties(savedProperties);
            } else {
                view.slider.setHandleFraction(HandleType.COMMON_HANDLE, 0.33F, animated);
                view.slider.setJoined(true, animated);
            }
            if (view.hasTopBrightness() || view.hasBottomBrightness()) {
                view.updateColors();
            }
        }
        // Updated last so the next switch saves under this index; it moves on even when nothing
        // was restored.
        view.currentThemeIndex = index;
    }
}
