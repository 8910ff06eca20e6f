/*
 * Turns the broadcast's level and scale extras into a percentage and passes the resulting
 * BatteryLevel to the BatteryMonitor singleton.
 */
package com.philips.lighting.hue.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Receives the sticky battery broadcast and hands the level on to the BatteryMonitor: low at 15
 * percent or less.
 */
public final class BatteryLevelReceiver extends BroadcastReceiver
{
    private static final int LOW_PERCENT = 15;

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        final BatteryLevel batteryLevel;
        // A missing extra reads as -1, and a zero scale would divide by zero, so either case gives
        // UNKNOWN_LEVEL.
        if (level < 0 || scale <= 0)
        {
            batteryLevel = BatteryLevel.UNKNOWN_LEVEL;
        }
        else
        {
            // Integer division rounds down: level 30 of scale 200 gives 15, which is low; 32 gives
            // 16, which is normal.
            batteryLevel = level * 100 / scale <= LOW_PERCENT ? BatteryLevel.LOW_LEVEL : BatteryLevel.NORMAL_LEVEL;
        }
        BatteryMonitor.getInstance().onLevelChanged(batteryLevel);
    }
}
