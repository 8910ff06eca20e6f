/*
 * Stand-in for Google Play services (common, obfuscated name of the availability check): no
 * registry serves the library in the form the code calls. The services are always present here.
 */
package com.google.android.gms.common;

import android.content.Context;

public class g
{
    /**
     * Whether the services are available: ConnectionResult.SUCCESS.
     */
    public static int a(Context context)
    {
        return ConnectionResult.SUCCESS;
    }
}
