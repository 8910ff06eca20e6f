/*
 * An IndexedListListener whose two callbacks have empty bodies, so any list and index passed to it
 * are ignored and nothing is forwarded.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;

import java.util.List;

final class EmptyListListener implements IndexedListListener
{
    final BridgeManager owner;


    EmptyListListener(BridgeManager bridgeManager)
    {
        this.owner = bridgeManager;
    }


    @Override
    @SuppressWarnings("rawtypes")
    public final void onList(List list)
    {
    }


    @Override
    @SuppressWarnings("rawtypes")
    public final void onListAt(List list, int index)
    {
    }

}
