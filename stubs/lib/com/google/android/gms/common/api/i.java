/*
 * Stand-in for Google Play services (common.api, obfuscated GoogleApiClient): no registry serves
 * the library in the form the code calls. It connects at once: connecting calls the connection
 * callbacks before it returns.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class i
{
    private final Context context;

    private final List<k> connectionCallbacks;

    private boolean connected;

    i(Context context, List<k> connectionCallbacks)
    {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    /** The context the client was built with. */
    public final Context getContext()
    {
        return context;
    }

    /** Connects. */
    public final void b()
    {
        if (!connected)
        {
            connected = true;

            for (k callback : new ArrayList<k>(connectionCallbacks))
            {
                callback.a(null);
            }
        }
    }

    /** Disconnects. */
    public final void c()
    {
        connected = false;
    }

    /** Whether the client is connected. */
    public final boolean d()
    {
        return connected;
    }
}
