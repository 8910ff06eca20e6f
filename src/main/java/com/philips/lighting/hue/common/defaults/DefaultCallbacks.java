package com.philips.lighting.hue.common.defaults;

import com.philips.lighting.hue.common.wrappers.sdk.callbacks.LightStateCallback;

import java.util.List;
import java.util.Map;

/**
 * Shared callbacks that ignore every event, used in place of null.
 */
public final class DefaultCallbacks {

    public static final LightStateCallback emptyLightStateCallback = new NoOpLightStateCallback();

    private DefaultCallbacks() {
    }

    private static final class NoOpLightStateCallback extends LightStateCallback {

        @Override
        public void onAttempt() {
            // No op
        }

        @Override
        public void onListReceived(List resources) {
            // No op
        }

        @Override
        public void onListCompleted() {
            // No op
        }

        @Override
        public void onPending() {
            // No op
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // No op
        }

        @Override
        public void onSuccess(Map bridge, List errors) {
            // No op
        }
    }
}
