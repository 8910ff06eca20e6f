package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.ListCallback;

import java.util.List;

/**
 * A ListCallback under its short names: a(list) received, b() completed. Each is handed to the
 * other name, so an implementer overrides one of the two.
 */
public interface SdkListCallback extends SdkCallback, ListCallback {
    default void onListResult(List list) {
        onListReceived(list);
    }

    default void onRequestCompleted() {
        onListCompleted();
    }

    @Override
    default void onListReceived(List list) {
        onListResult(list);
    }

    @Override
    default void onListCompleted() {
        onRequestCompleted();
    }
}
