package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.CompletionCallback;

/** A CompletionCallback under its short names: b() completed. */
public interface SdkCompletionCallback extends SdkCallback, CompletionCallback {
    void onRequestCompleted();

    @Override
    default void onCompleted() {
        onRequestCompleted();
    }
}
