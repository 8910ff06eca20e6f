package com.philips.lighting.hue.customcontrols.appbackground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.philips.lighting.hue.common.helpers.ReceiverUtils;

/**
 * The broadcast receiver that listens to items initialized broadcasts.
 */
final class ItemsInitializedReceiver extends BroadcastReceiver
{
    final AppBackgroundManager manager;
    
    /**
     * Initializes a new instance of the {@link ItemsInitializedReceiver} class.
     * @param manager The app background manager.
     */
    ItemsInitializedReceiver(AppBackgroundManager manager)
    {
        this.manager = manager;
    }
    
    @Override
    public final void onReceive(Context ctxt, Intent i)
    {
        // Unregistering first keeps a repeated broadcast from creating a second delegate.
        ReceiverUtils.unregisterReceiverSafely(this, this.manager.activity);
        this.manager.createDelegate();
    }
}
