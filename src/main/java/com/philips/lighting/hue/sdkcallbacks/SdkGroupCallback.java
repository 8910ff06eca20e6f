/*
 * Adapts GroupCallback by casting each received ItemGroup to BridgeGroup and passing it to
 * onGroupResult, which implementers must write.
 */
package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.model.ItemGroup;

/** A GroupCallback whose onGroupReceived(group) is handed to onGroupResult(group). */
public interface SdkGroupCallback extends SdkCallback, GroupCallback {
    void onGroupResult(com.philips.lighting.resource.BridgeGroup group);

    @Override
    default void onGroupReceived(ItemGroup group) {
        // An ItemGroup that is not a BridgeGroup throws ClassCastException here.
        onGroupResult((com.philips.lighting.resource.BridgeGroup) group);
    }
}
