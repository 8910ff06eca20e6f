package com.philips.lighting.hue.common.services.location;

import android.content.Context;

import com.philips.lighting.hue.common.support.CallableRunner;

/**
 * Utility class used to re-create all geo fences.
 * The class retries when the recreation failed, until it is cancelled.
 */
public class GeoFenceRecreator
{
    static final String TAG = GeoFenceRecreator.class.getSimpleName();

    final Context context;

    /**
     * Written by RecreateCallback and read by RetryRunnable. It goes back to 0 after a successful
     * registration.
     */
    int retryCount = 0;

    /**
     * Checked only before scheduling a retry. It does not abort a task already running.
     */
    boolean cancelled = false;

    final RecreateCallback callback = new RecreateCallback(this);

    public GeoFenceRecreator(final Context context)
    {
        this.context = context;
    }

    public final void recreateFences()
    {
        // Each attempt builds a new task that shares this recreator's callback and retry state.
        new CallableRunner(context).runWithDeviceSession(new RecreateFencesTask(this));
    }

    public final void cancel()
    {
        cancelled = true;
    }
}
