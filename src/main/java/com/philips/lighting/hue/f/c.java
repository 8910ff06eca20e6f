package com.philips.lighting.hue.f;

import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.model.ItemGroup;

/** A GroupCallback under its short names: a(group) the group received. */
public interface c extends a, GroupCallback {
    void a(com.philips.lighting.resource.BridgeGroup group);

    @Override
    default void onGroupReceived(ItemGroup group) {
        a((com.philips.lighting.resource.BridgeGroup) group);
    }
}
