/*
 * Stand-in for the HockeyApp crash reporting SDK (CrashManager): the served SDK's
 * CrashManagerListener has other members than the code's listener overrides. Registering keeps
 * nothing and sends nothing: no crash report leaves the device.
 */
package net.hockeyapp.android;

import android.content.Context;

public final class CrashManager
{
    private CrashManager()
    {
    }

    /** Registers crash reporting for the app id. */
    public static void register(Context context, String appId, CrashManagerListener listener)
    {
    }
}
