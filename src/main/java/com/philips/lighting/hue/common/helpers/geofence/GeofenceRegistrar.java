/*
 * Registers a list of geofences with the location services geofencing API and reports the outcome
 * to a GeofenceCallback. register stores the list and connects a lazily built GoogleApiClient.
 * onConnected then submits the request with a PendingIntent aimed at
 * ReceiveTransitionsIntentService. onResult or onConnectionFailed calls the callback. The
 * requestPending flag allows one request per instance at a time.
 */
package com.philips.lighting.hue.common.helpers.geofence;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.philips.lighting.hue.common.services.ReceiveTransitionsIntentService;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

public class GeofenceRegistrar implements ConnectionCallbacks, OnConnectionFailedListener, ResultCallback
{
    private static final String TAG = GeofenceRegistrar.class.getSimpleName();
    /**
     * Set by register and cleared on every completion path; while it is true, another register
     * call throws.
     */
    private boolean requestPending;
    /**
     * The list submitted by the next onConnected; register must set it before the connection
     * completes.
     */
    private List geofences;
    /**
     * Set only when the context is an Activity; connection problems can only be resolved through
     * the UI in that case.
     */
    private final Activity activity;
    private final Context context;
    /**
     * Cached after the first connection, so later registrations reuse the same PendingIntent.
     */
    private PendingIntent pendingIntent;
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    private final GeofenceCallback callback;
    
    public GeofenceRegistrar(GeofenceCallback callback, Context context)
    {
        this.context = context;
        this.activity = (this.context instanceof Activity) ? (Activity)this.context : null;
        this.callback = callback;
        this.pendingIntent = null;
        this.apiClient = null;
        this.requestPending = false;
    }
    
    /**
     * Before any connection this builds a new PendingIntent without caching it.
     */
    public final PendingIntent getPendingIntent()
    {
        return buildPendingIntent();
    }
    
    final void register(List geofences)
    {
        ViewUtils.noOpD();
        
        if (requestPending)
        {
            throw new UnsupportedOperationException();
        }
        
        this.geofences = geofences;
        requestPending = true;
        
        // The connect call is what leads to onConnected, which is where the geofences are actually
        // added.
        if (!getApiClient().isConnected())
        {
            getApiClient().connect();
        }
    }
    
    private com.google.android.gms.common.api.GoogleApiClient getApiClient()
    {
        // Built lazily with this object passed as both ConnectionCallbacks and
        // OnConnectionFailedListener; onResult clears it so the next request builds a fresh one.
        if (apiClient == null)
        {
            apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(context)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();
        }
        
        return apiClient;
    }
    
    @Override
    public final void onConnected(Bundle connectionHint)
    {
        ViewUtils.noOpD();
        pendingIntent = buildPendingIntent();
        
        // With an empty list no request is made, so neither callback method is called; the
        // client is disconnected and requestPending cleared instead.
        if (geofences.size() != 0)
        {
            GeofencingRequest geofencedRequest = new GeofencingRequest.Builder().addGeofences(geofences).build();
            LocationServices.GeofencingApi.addGeofences(apiClient, geofencedRequest, pendingIntent).setResultCallback(this);
        }
        else
        {
            requestPending = false;
            getApiClient().disconnect();
            apiClient = null;
        }
    }
    
    @Override
    public final void onConnectionSuspended(int cause)
    {
        ViewUtils.noOpD();
    }
    
    private PendingIntent buildPendingIntent()
    {
        if (pendingIntent != null)
        {
            return pendingIntent;
        }
        else
        {
            Intent intent = new Intent(context, ReceiveTransitionsIntentService.class);

            // With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent for the service
            // is returned on every call instead of a new one being created.
            return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
    
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult)
    {
        ViewUtils.noOpD();
        // The pending flag is cleared here, but the client is kept, so the next register connects
        // the same client again.
        requestPending = false;
        
        // When the error has a resolution and the context is an Activity, the user is asked to
        // resolve it. Otherwise the error code is broadcast locally. Either way the callback then
        // reports failure.
        if (connectionResult.hasResolution())
        {
            try
            {
                if (activity != null)
                {
                    // Let the user resolve the connection problem; 9000 is the request code
                    connectionResult.startResolutionForResult(activity, 9000);
                }
            }
            catch (IntentSender.SendIntentException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Intent intent = new Intent("ACTION_CONNECTION_ERROR");
            intent.addCategory("CATEGORY_LOCATION_SERVICES").putExtra("EXTRA_CONNECTION_ERROR_CODE", connectionResult.getErrorCode());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        
        callback.onFailure();
    }
    
    @Override
    public final void onResult(Result result)
    {
        // The cast assumes the addGeofences result is a Status.
        Status status = (Status)result;
        ViewUtils.noOpD();
        
        if (status.isSuccess())
        {
            callback.onSuccess();
        }
        else
        {
            callback.onFailure();
        }
        
        // The flag is cleared after the callback runs, so a register call made from inside the
        // callback still throws.
        requestPending = false;
        getApiClient().disconnect();
        apiClient = null;
    }
}
