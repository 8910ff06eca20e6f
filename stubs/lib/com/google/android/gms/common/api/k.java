/*
 * Stand-in for Google Play services (common.api, obfuscated ConnectionCallbacks): no registry
 * serves the library in the form the code calls.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface k
{
    /** Connected. */
    void a(Bundle connectionHint);

    /** Connection suspended. */
    void a(int cause);
}
