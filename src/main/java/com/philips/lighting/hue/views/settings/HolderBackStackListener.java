/*
 * On the first back-stack change after it is registered, this listener paints the holder view's
 * breadcrumb divider with the separator color and then unregisters itself, so the recolor happens
 * once per registration.
 */
package com.philips.lighting.hue.views.settings;

import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

import com.philips.lighting.hue.R;

final class HolderBackStackListener implements OnBackStackChangedListener {
    /** Constructor that keeps a reference to the owning view. */
    HolderBackStackListener(final SettingsHolderView theView) {
        this.settingsHolderView = theView;
    }

    /** The view this listener belongs to. */
    private final SettingsHolderView settingsHolderView;

    @Override
    public final void onBackStackChanged() {
        final int color = this.settingsHolderView.getResources().getColor(R.color.setting_separator_color);
        this.settingsHolderView.findViewById(R.id.breadcrumbs_divider).setBackgroundColor(color);
        // Removing itself inside the callback stops any further calls; the holder also removes it
        // on detach, which covers the case where no change ever happens.
        this.settingsHolderView.fragmentManager.removeOnBackStackChangedListener(this);
    }
}
