/*
 * Stand-in for Google Play services (common): no registry serves the library in the form the code
 * calls, so this is a plain replacement with the called members. The stand-in client always
 * connects, so a failed result is never handed out.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/**
 * The outcome of a connection attempt.
 */
public final class ConnectionResult
{
    public static final int SUCCESS = 0;

    private int errorCode;

    /**
     * Whether the user can resolve the problem; no problem here has a resolution.
     */
    public boolean hasResolution()
    {
        return false;
    }

    /**
     * Starts the resolution of the problem; there is none to start.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
    {
    }

    /**
     * The error code.
     */
    public int getErrorCode()
    {
        return errorCode;
    }
}
