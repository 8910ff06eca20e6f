package com.philips.lighting.hue.f;

import com.philips.lighting.hue.callbacks2.ListCallback;

import java.util.List;

/**
 * A ListCallback under its short names: a(list) received, b() completed. Each is handed to the
 * other name, so an implementer overrides one of the two.
 */
public interface d extends a, ListCallback {
    default void a(List list) {
        onListReceived(list);
    }

    default void b() {
        onListCompleted();
    }

    @Override
    default void onListReceived(List list) {
        a(list);
    }

    @Override
    default void onListCompleted() {
        b();
    }
}
