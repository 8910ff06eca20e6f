/*
 * Counts arrivals: each transform call ignores its argument, adds one to SceneLibrary's static
 * callbackCount and returns null.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.callback.Transformer;

final class CallbackCounter implements Transformer {
    final SceneLibrary library;

    CallbackCounter(final SceneLibrary library) {
        this.library = library;
    }

    @Override
    public final Object transform(final Object o) {
        ++SceneLibrary.callbackCount;
        return null;
    }
}
