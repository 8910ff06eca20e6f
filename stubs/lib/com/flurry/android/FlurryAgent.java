/*
 * Stand-in for the Flurry analytics SDK: the version with these calls is not served by any
 * registry. The app calls it only to report usage; this stand-in sends nothing anywhere.
 */
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent
{
    private FlurryAgent()
    {
    }

    public static void onStartSession(Context context, String apiKey)
    {
    }

    public static void onEndSession(Context context)
    {
    }

    public static void setLogEnabled(boolean enabled)
    {
    }

    public static void setLogEvents(boolean enabled)
    {
    }

    public static void setReportLocation(boolean report)
    {
    }

    public static void setUserId(String userId)
    {
    }

    public static void logEvent(String eventId)
    {
    }

    public static void logEvent(String eventId, Map<String, String> parameters)
    {
    }
}
