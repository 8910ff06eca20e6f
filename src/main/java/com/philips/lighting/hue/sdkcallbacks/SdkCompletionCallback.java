package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.CompletionCallback;

/** A CompletionCallback whose onCompleted() is handed to onRequestCompleted(). */
public interface SdkCompletionCallback extends SdkCallback, CompletionCallback {
    void onRequestCompleted();

    @Override
    default void onCompleted() {
        onRequestCompleted();
    }
}
