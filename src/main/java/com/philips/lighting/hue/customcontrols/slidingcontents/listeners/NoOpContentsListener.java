package com.philips.lighting.hue.customcontrols.slidingcontents.listeners;

import com.philips.lighting.hue.common.pojos.RecipeMood;

import java.util.List;

/**
 * Empty implementation of {@link ContentsListener} that has no operation.
 */
final class NoOpContentsListener implements ContentsListener {

    /**
     * Backs ContentsListener.NO_OP; both callbacks ignore their arguments.
     */
    @Override
    public final void onLightsChanged(List lights) {
        // no operation
    }

    @Override
    public final void onLightChanged(RecipeMood light) {
        // no operation
    }

}
