/*
 * Handles the outcome of geo fence registration for one GeoFenceRecreator. A success resets its
 * retry count. Each failure schedules another full recreation one second later, as long as the
 * recreator is not cancelled and fewer than 100 failures in a row have been counted.
 */
package com.philips.lighting.hue.common.services.location;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.common.helpers.geofence.GeofenceCallback;
import com.philips.lighting.hue.common.utilities.ViewUtils;

class RecreateCallback implements GeofenceCallback
{
    private final String TAG;

    final GeoFenceRecreator owner;

    public RecreateCallback(final GeoFenceRecreator owner)
    {
        this.owner = owner;
        TAG = RecreateCallback.class.getSimpleName();
    }

    @Override
    public final void onSuccess()
    {
        owner.retryCount = 0;
        ViewUtils.noOpD();
    }

    @Override
    public final void onFailure()
    {
        owner.retryCount++;

        // The check runs after the increment, so the 100th failure in a row stops the retries.
        // That allows at most 100 attempts between successes.
        if (owner.retryCount < 100 && !owner.cancelled)
        {
            // Recreate fences again in a bit if the previous failed
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new RetryRunnable(this), 1000);
        }

        ViewUtils.noOpD();
    }
}
