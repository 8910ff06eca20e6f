/*
 * Plain holder for a numeric error code and message parsed from a portal JSON reply.
 */
package com.philips.lighting.hue.bridge.api.impl;

public final class PortalError
{
    public int code;
    public String message;

}
