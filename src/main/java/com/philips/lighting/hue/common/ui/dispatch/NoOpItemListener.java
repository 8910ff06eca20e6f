package com.philips.lighting.hue.common.ui.dispatch;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;

/**
 * A simple class that does nothing.
 * 
 */
final class NoOpItemListener implements ItemListener {

    /**
     * Every method ignores its argument, null included, so this can stand in wherever no real
     * listener is wanted.
     */
    @Override
    public final void onSelected(ObjectMetadata item) {
        // Do nothing
    }

    @Override
    public final void onSelectedChanged(ObjectMetadata item, boolean forced) {
        // Do nothing
    }

    @Override
    public final void onDeselected(ObjectMetadata item) {
        // Do nothing
    }

}
