/*
 * Each remove call stores one removal target in a field, clears the other, and builds and connects
 * a new Google API client with this object as its listener. Once connected, the request is chosen
 * by whether the id list is set. The result callback maps the status to success or failure, then
 * disconnects and drops the client.
 */
package com.philips.lighting.hue.common.helpers.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationServices;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

/**
 * Removes geofences, either the given ids or all that were registered with a pending intent, and
 * reports the outcome to the callback. Like GeofenceRegistrar it connects to the location services
 * first and removes once connected.
 */
public class GeofenceRemover implements ConnectionCallbacks, OnConnectionFailedListener, ResultCallback
{
    private final Context context;
    private final RemovalCallback callback;
    /**
     * Created anew by each connect and set to null after a result; onConnected and onResult use
     * it.
     */
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    private List<String> geofenceIds;
    private PendingIntent pendingIntent;

    public GeofenceRemover(RemovalCallback callback, Context context)
    {
        this.callback = callback;
        this.context = context;
    }

    public final void remove(List<String> geofenceIds)
    {
        this.geofenceIds = geofenceIds;
        this.pendingIntent = null;
        connect();
    }

    public final void remove(PendingIntent pendingIntent)
    {
        this.pendingIntent = pendingIntent;
        // This must be cleared because onConnected checks the id list first, so a list left over
        // from an earlier call would be removed instead of this intent.
        this.geofenceIds = null;
        connect();
    }

    private void connect()
    {
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(context)
        .addApi(LocationServices.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();
        apiClient.connect();
    }

    @Override
    public final void onConnected(Bundle connectionHint)
    {
        ViewUtils.noOpD();
        if (geofenceIds != null)
        {
            LocationServices.GeofencingApi.removeGeofences(apiClient, geofenceIds).setResultCallback(this);
        }
        else
        {
            LocationServices.GeofencingApi.removeGeofences(apiClient, pendingIntent).setResultCallback(this);
        }
    }

    @Override
    public final void onConnectionSuspended(int cause)
    {
        ViewUtils.noOpD();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult)
    {
        ViewUtils.noOpD();
        // No removal request is made when the connection fails, so this is the only path by which
        // the callback hears about it.
        callback.onFailure();
    }

    @Override
    public final void onResult(Result result)
    {
        // The result of removeGeofences is read as a Status, and isSuccess picks the callback.
        if (((Status)result).isSuccess())
        {
            callback.onSuccess();
        }
        else
        {
            callback.onFailure();
        }
        // Disconnects only after reporting; clearing the field leaves the next remove to build its
        // own client.
        apiClient.disconnect();
        apiClient = null;
    }
}
