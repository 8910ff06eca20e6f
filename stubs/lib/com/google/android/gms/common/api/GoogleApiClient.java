/*
 * Stand-in for Google Play services (common.api, GoogleApiClient with its Builder,
 * ConnectionCallbacks and OnConnectionFailedListener): no registry serves the library in the form
 * the code calls. It connects at once: connecting calls the connection callbacks before it
 * returns.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient
{
    private final Context context;

    private final List<ConnectionCallbacks> connectionCallbacks;

    private boolean connected;

    GoogleApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks)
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
    public final void connect()
    {
        if (!connected)
        {
            connected = true;

            for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(connectionCallbacks))
            {
                callback.onConnected(null);
            }
        }
    }

    /** Disconnects. */
    public final void disconnect()
    {
        connected = false;
    }

    /** Whether the client is connected. */
    public final boolean isConnected()
    {
        return connected;
    }

    public static class Builder
    {
        private final Context context;

        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context)
        {
            this.context = context;
        }

        /** Adds an API; every API is at hand in the stand-in. */
        public final Builder addApi(Api api)
        {
            return this;
        }

        /** Adds connection callbacks. */
        public final Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
        {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /** Adds a connection-failed listener; the stand-in client never fails to connect. */
        public final Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
        {
            return this;
        }

        /** Builds the client. */
        public final GoogleApiClient build()
        {
            return new GoogleApiClient(context, connectionCallbacks);
        }
    }

    public interface ConnectionCallbacks
    {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(ConnectionResult result);
    }
}
