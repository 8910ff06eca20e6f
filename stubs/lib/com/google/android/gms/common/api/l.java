/*
 * Stand-in for Google Play services (common.api, obfuscated OnConnectionFailedListener): no
 * registry serves the library in the form the code calls.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface l
{
    void a(ConnectionResult result);
}
