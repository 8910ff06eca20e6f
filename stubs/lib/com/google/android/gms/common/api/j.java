/*
 * Stand-in for Google Play services (common.api, obfuscated GoogleApiClient.Builder): no registry
 * serves the library in the form the code calls.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class j
{
    private final Context context;

    private final List<k> connectionCallbacks = new ArrayList<k>();

    public j(Context context)
    {
        this.context = context;
    }

    /** Adds an API; every API is at hand in the stand-in. */
    public final j a(Api api)
    {
        return this;
    }

    /** Adds connection callbacks. */
    public final j a(k callbacks)
    {
        connectionCallbacks.add(callbacks);
        return this;
    }

    /** Adds a connection-failed listener; the stand-in client never fails to connect. */
    public final j a(l listener)
    {
        return this;
    }

    /** Builds the client. */
    public final i a()
    {
        return new i(context, connectionCallbacks);
    }
}
