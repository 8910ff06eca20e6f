/*
 * Stand-in for the HockeyApp crash reporting SDK (obfuscated CrashManager): the served SDK has
 * other names and members than the code calls. Registering keeps nothing and sends nothing: no
 * crash report leaves the device.
 */
package net.hockeyapp.android;

import android.content.Context;

public final class b
{
    private b()
    {
    }

    /** Registers crash reporting for the app id. */
    public static void a(Context context, String appId, g listener)
    {
    }
}
