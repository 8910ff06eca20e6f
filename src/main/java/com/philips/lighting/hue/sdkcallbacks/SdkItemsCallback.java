package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.ItemsCallback;

import java.util.List;

/** An ItemsCallback under its short names: a(items) received, b() completed. */
public interface SdkItemsCallback extends SdkCallback, ItemsCallback {
    void onItemsResult(List items);

    void onRequestCompleted();

    @Override
    default void onItemsReceived(List items) {
        onItemsResult(items);
    }

    @Override
    default void onItemsCompleted() {
        onRequestCompleted();
    }
}
