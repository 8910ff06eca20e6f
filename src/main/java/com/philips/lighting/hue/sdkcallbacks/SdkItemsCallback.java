/*
 * Adapts ItemsCallback to two abstract methods that implementers write: received items go to
 * onItemsResult, and completion goes to onRequestCompleted.
 */
package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.ItemsCallback;

import java.util.List;

/** An ItemsCallback: onItemsResult(items) received, onRequestCompleted() completed. */
public interface SdkItemsCallback extends SdkCallback, ItemsCallback {
    void onItemsResult(List items);

    /**
     * This is declared abstract here, so each implementer must supply it.
     */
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
