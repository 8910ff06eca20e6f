package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.ListCallback;

import java.util.List;

/**
 * A ListCallback: onListResult(list) received, onRequestCompleted() completed. Each is handed to
 * the ListCallback event of the same meaning and back, so an implementer overrides one of the two.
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
