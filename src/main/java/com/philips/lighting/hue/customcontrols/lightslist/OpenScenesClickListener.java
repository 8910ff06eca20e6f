/*
 * Opens the scene gallery when the choose-scene image is tapped, replacing the current content
 * fragment through the activity with a gallery built from a fixed theme source.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import android.view.View;

import com.philips.lighting.hue.fragments.GalleryFragment;
import com.philips.lighting.hue.fragments.ThemeSource;

final class OpenScenesClickListener implements View.OnClickListener {
    final LightsListPanel panel;

    OpenScenesClickListener(LightsListPanel panel) {
        super();
        this.panel = panel;
    }

    /** {@inheritDoc} */
    @Override
    public final void onClick(View v) {
        panel.getHueActivity().replaceFragment(
                GalleryFragment.newInstance(ThemeSource.Philips, false), true);
    }
}
