package com.philips.lighting.hue.diagnostics;

/**
 * Checks of values the user enters for the network.
 */
public final class Diagnostics
{
    private Diagnostics()
    {
    }

    /**
     * True for a dotted IPv4 address: four numbers 0 to 255, no leading zeros.
     */
    public static boolean isValidIpAddress(final String text)
    {
        if (text == null)
        {
            return false;
        }
        final String[] parts = text.split("\\.", -1);
        if (parts.length != 4)
        {
            return false;
        }
        for (final String part : parts)
        {
            if (part.isEmpty() || part.length() > 3 || (part.length() > 1 && part.charAt(0) == '0'))
            {
                return false;
            }
            for (int i = 0; i < part.length(); i++)
            {
                if (!Character.isDigit(part.charAt(i)))
                {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255)
            {
                return false;
            }
        }
        return true;
    }
}
