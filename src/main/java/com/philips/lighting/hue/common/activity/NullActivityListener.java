package com.philips.lighting.hue.common.activity;

import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * A null-object ActivityListener sent when an actual listener is not present.
 *
 */
final class NullActivityListener implements ActivityListener {
    /**
     * Each callback only calls ViewUtils.noOpD and changes no state.
     */
    @Override
    public final void onStart() {
        ViewUtils.noOpD();
    }
    
    @Override
    public final void onStop() {
        ViewUtils.noOpD();
    }

    @Override
    public final void onResume() {    
        ViewUtils.noOpD();
    }

    @Override
    public final void onPause() {
        ViewUtils.noOpD();
    }
}
