/*
 * Stand-in for Google Play services (common.api): no registry serves the library in the form the
 * code calls. The stand-in's requests finish at once, so the result is handed on when the
 * callback is set.
 */
package com.google.android.gms.common.api;

public final class PendingResult
{
    private final o result;

    public PendingResult(o result)
    {
        this.result = result;
    }

    /** Sets the result callback. */
    public void a(p callback)
    {
        callback.a(result);
    }
}
