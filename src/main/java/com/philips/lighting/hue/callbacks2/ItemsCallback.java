/*
 * Extends DataCallback with events for a received item list and its completion.
 */
package com.philips.lighting.hue.callbacks2;

import java.util.List;

public interface ItemsCallback extends DataCallback
{
    void onItemsReceived(List pResourceList);

    void onItemsCompleted();
}
