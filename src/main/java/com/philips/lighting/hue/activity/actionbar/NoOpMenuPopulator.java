/*
 * Menu populator that leaves the menu untouched; it backs MenuPopulator.NO_OP.
 */
package com.philips.lighting.hue.activity.actionbar;

import android.view.Menu;

/**
 * Does absolutely nothing.
 */
final class NoOpMenuPopulator implements MenuPopulator
{
    @Override
    public final void populateMenu(final Menu menu)
    {
    }
}
