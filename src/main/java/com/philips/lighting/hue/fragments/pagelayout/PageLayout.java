package com.philips.lighting.hue.fragments.pagelayout;

/**
 * Layout how a page shoud look like
 */
public enum PageLayout {
    TITLE_BAR,
    CONTENT,
    FULL,
    /**
     * UNKNOWN is a separate value, so code that switches on a layout must handle it too.
     */
    UNKNOWN
}
