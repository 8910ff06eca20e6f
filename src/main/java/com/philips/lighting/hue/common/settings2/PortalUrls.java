package com.philips.lighting.hue.common.settings2;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the portal URLs
 */
public final class PortalUrls {
    // @formatter:off
    public static List<String> urls = 
            Arrays.asList(
                    "https://www.portal.example",
                    "https://www.portal.example",
                    "https://www.portal.example"
                );
    // @formatter:on
}
