/*
 * Callback for a changed list of scene ids, with a no-op default.
 */
package com.philips.lighting.hue.views.scenepicker;

import java.util.List;

public interface ItemsListener
{
    public static final ItemsListener NONE = new NoOpItemsListener();

    void onItemsChanged(List<Long> sceneIds);
}
