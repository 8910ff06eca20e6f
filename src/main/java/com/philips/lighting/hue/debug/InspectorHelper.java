/*
 * Keeps one process-wide list of the simple class names of live activities, adding on create and
 * removing on destroy, and logs each create, resume and destroy, with the list after create and
 * destroy.
 */
package com.philips.lighting.hue.debug;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug builds only: keeps the names of the live activities and logs their lifecycle steps.
 */
public final class InspectorHelper
{
    private static final String TAG = "Inspector";
    private static InspectorHelper instance;
    /**
     * Names, not activity objects, are kept, so two live instances of one activity class appear
     * twice.
     */
    private final List<String> liveActivities = new ArrayList<>();

    private InspectorHelper()
    {
    }

    /**
     * Synchronized, so threads racing on the first call still get one shared instance.
     */
    public static synchronized InspectorHelper getInstance(final Context context)
    {
        if (instance == null)
        {
            instance = new InspectorHelper();
        }
        return instance;
    }

    public final void onActivityCreated(final Activity activity)
    {
        liveActivities.add(activity.getClass().getSimpleName());
        Log.d(TAG, "created " + activity.getClass().getSimpleName() + ", live: " + liveActivities);
    }

    public final void onActivityResumed(final Activity activity)
    {
        Log.d(TAG, "resumed " + activity.getClass().getSimpleName());
    }

    public final void onActivityDestroyed(final Activity activity)
    {
        // List.remove(Object) drops only the first equal name, so one destroy of a class listed
        // twice leaves one entry.
        liveActivities.remove(activity.getClass().getSimpleName());
        Log.d(TAG, "destroyed " + activity.getClass().getSimpleName() + ", live: " + liveActivities);
    }
}
