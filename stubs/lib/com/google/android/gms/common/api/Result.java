/*
 * Stand-in for Google Play services (common.api, Result): no registry serves the library in the
 * form the code calls.
 */
package com.google.android.gms.common.api;

public interface Result
{
}
