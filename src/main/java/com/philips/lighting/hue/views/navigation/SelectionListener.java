package com.philips.lighting.hue.views.navigation;

/**
 * Told when a drawer entry is picked.
 */
interface SelectionListener
{
    void onSelected();
}
