package com.philips.lighting.hue.bridge;

/**
 * Checks of the network settings sent to the bridge.
 */
public final class ValidationUtils {
    private ValidationUtils() {
    }

    /** Whether the text is an IPv4 address in dotted form (four numbers 0..255). */
    public static boolean isValid(String address) {
        if (address == null) return false;
        String[] parts = address.split("\\.", -1);
        if (parts.length != 4) return false;
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3) return false;
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) return false;
            }
            if (Integer.parseInt(part) > 255) return false;
        }
        return true;
    }
}
