package com.philips.lighting.hue.f;

import com.philips.lighting.hue.callbacks2.CompletionCallback;

/** A CompletionCallback under its short names: b() completed. */
public interface b extends a, CompletionCallback {
    void b();

    @Override
    default void onCompleted() {
        b();
    }
}
