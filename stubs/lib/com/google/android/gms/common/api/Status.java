/*
 * Stand-in for Google Play services (common.api): no registry serves the library in the form the
 * code calls. The status of a finished request.
 */
package com.google.android.gms.common.api;

public final class Status implements Result
{
    private final int statusCode;

    public Status(int statusCode)
    {
        this.statusCode = statusCode;
    }

    /** Whether the request succeeded. */
    public boolean isSuccess()
    {
        return statusCode == 0;
    }
}
