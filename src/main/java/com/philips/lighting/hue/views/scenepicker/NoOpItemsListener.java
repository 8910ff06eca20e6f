/*
 * Ignores every item change; backs ItemsListener.NONE.
 */
package com.philips.lighting.hue.views.scenepicker;

import java.util.List;

final class NoOpItemsListener implements ItemsListener
{
    @Override
    public final void onItemsChanged(List<Long> sceneIds)
    {}
}
