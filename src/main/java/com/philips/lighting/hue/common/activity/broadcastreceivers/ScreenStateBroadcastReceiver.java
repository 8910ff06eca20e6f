/*
 * Listens for screen-on and screen-off broadcasts once register has been called with a context.
 * Each broadcast writes the foreground flag of the shared ActivityTracker instance: screen on sets
 * it to false, and screen off sets it to true.
 */
package com.philips.lighting.hue.common.activity.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.philips.lighting.hue.common.activity.ActivityTracker;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public class ScreenStateBroadcastReceiver extends BroadcastReceiver {

    private static String logTag = ScreenStateBroadcastReceiver.class.getSimpleName();

    /**
     * Both screen actions go into one filter, so this single receiver instance handles the pair.
     */
    public final void register( Context context ){
        IntentFilter filter = new IntentFilter();
        filter.addAction( Intent.ACTION_SCREEN_ON );
        filter.addAction( Intent.ACTION_SCREEN_OFF );
        context.registerReceiver( this, filter );

    };

    @Override
    public void onReceive( Context context, Intent intent ) {

        String message = "isAppWentToBg = " + ActivityTracker.getInstance().foreground;

        ViewUtils.noOp();

        // Any action other than the two screen actions leaves the flag unchanged.
        if( intent.getAction().equals( Intent.ACTION_SCREEN_ON ) ) {

            ActivityTracker.getInstance().setForeground(false);

        }
        else if( intent.getAction().equals( Intent.ACTION_SCREEN_OFF ) ) {
            ActivityTracker.getInstance().setForeground(true);

        }

    }
}
