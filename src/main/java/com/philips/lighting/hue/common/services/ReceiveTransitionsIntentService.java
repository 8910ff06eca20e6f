package com.philips.lighting.hue.common.services;

import android.app.IntentService;
import android.content.Intent;

import com.philips.lighting.hue.common.bridge.ExecutionQueue;
import com.philips.lighting.hue.common.services.location.GeofenceRecall;

/**
 * Receives the geofence transitions that the location services send through the pending intent
 * of GeofenceRegistrar, and queues the recall of the scenes linked to the fences.
 */
public class ReceiveTransitionsIntentService
        extends IntentService {

    public ReceiveTransitionsIntentService() {
        super(ReceiveTransitionsIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ExecutionQueue queue = ExecutionQueue.getInstance(getApplicationContext());
        queue.enqueue(new GeofenceRecall(intent, getApplicationContext(), queue));
    }
}
