/*
 * Extends DataCallback with one extra event that delivers a received ItemGroup.
 */
package com.philips.lighting.hue.callbacks2;

import com.philips.lighting.model.ItemGroup;

public interface GroupCallback extends DataCallback
{
    void onGroupReceived(ItemGroup pItemGroup);
}
