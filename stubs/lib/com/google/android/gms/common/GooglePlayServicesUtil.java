/*
 * Stand-in for Google Play services (common, readable name of the availability check beside the
 * obfuscated g): no registry serves the library in the form the code calls.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil extends g
{
    public static int isGooglePlayServicesAvailable(Context context)
    {
        return a(context);
    }
}
