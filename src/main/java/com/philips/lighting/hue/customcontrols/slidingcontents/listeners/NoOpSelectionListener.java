package com.philips.lighting.hue.customcontrols.slidingcontents.listeners;

import com.philips.lighting.hue.common.pojos.Light;

import java.util.List;

/**
 * Empty implementation of {@link SelectionListener} that has no operation.
 */
final class NoOpSelectionListener implements SelectionListener {

    /**
     * Backs SelectionListener.NO_OP; every selection change is ignored, whatever is passed.
     */
    @Override
    public final void onSelectionChanged(List<Light> lights, boolean isSelected) {
        // no operation
    }

}
