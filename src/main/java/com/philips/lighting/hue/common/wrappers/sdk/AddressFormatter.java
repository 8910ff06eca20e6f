package com.philips.lighting.hue.common.wrappers.sdk;

/**
 * Text of a bridge address for display.
 */
public final class AddressFormatter
{
    private AddressFormatter()
    {
    }

    /**
     * The address itself; empty when there is none.
     */
    public static String format(String address)
    {
        return address == null ? "" : address.trim();
    }
}
