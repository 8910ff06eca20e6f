/*
 * Stand-in for Google Play services (common.api): no registry serves the library in the form the
 * code calls. An API that a client is built for; the stand-in client needs nothing from it.
 */
package com.google.android.gms.common.api;

public final class Api
{
}
