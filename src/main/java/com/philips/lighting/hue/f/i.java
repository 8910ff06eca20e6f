package com.philips.lighting.hue.f;

import com.philips.lighting.hue.callbacks2.ItemsCallback;

import java.util.List;

/** An ItemsCallback under its short names: a(items) received, b() completed. */
public interface i extends a, ItemsCallback {
    void a(List items);

    void b();

    @Override
    default void onItemsReceived(List items) {
        a(items);
    }

    @Override
    default void onItemsCompleted() {
        b();
    }
}
