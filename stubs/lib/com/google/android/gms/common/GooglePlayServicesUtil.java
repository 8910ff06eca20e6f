/*
 * Stand-in for Google Play services (common, the availability check): no registry serves the
 * library in the form the code calls. The services are always present here.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil
{
    /**
     * Whether the services are available: ConnectionResult.SUCCESS.
     */
    public static int isGooglePlayServicesAvailable(Context context)
    {
        return ConnectionResult.SUCCESS;
    }
}
