/*
 * Stand-in for Google Play services (common.api): no registry serves the library in the form the
 * code calls. The stand-in's requests finish at once, so the result is handed on when the
 * callback is set.
 */
package com.google.android.gms.common.api;

public final class PendingResult
{
    private final Result result;

    public PendingResult(Result result)
    {
        this.result = result;
    }

    /** Sets the result callback. */
    public void setResultCallback(ResultCallback callback)
    {
        callback.onResult(result);
    }
}
