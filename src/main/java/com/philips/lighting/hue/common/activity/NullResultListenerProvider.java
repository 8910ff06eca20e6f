package com.philips.lighting.hue.common.activity;

/**
 * A null-object result listener provider that doesn't have any actual listeners
 * but simply sends a dummy listener constant instead.
 *
 */
final class NullResultListenerProvider implements ResultListenerProvider {

    /**
     * Returns the shared NONE listener for every request code, never null.
     */
    @Override
    public final ActivityResultListener getResultListener(int requestCode) {
        return ActivityResultListener.NONE;
    }
    
}
