package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.model.ItemGroup;

/** A GroupCallback under its short names: a(group) the group received. */
public interface SdkGroupCallback extends SdkCallback, GroupCallback {
    void onGroupResult(com.philips.lighting.resource.BridgeGroup group);

    @Override
    default void onGroupReceived(ItemGroup group) {
        onGroupResult((com.philips.lighting.resource.BridgeGroup) group);
    }
}
