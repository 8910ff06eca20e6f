package com.philips.lighting.hue.common.settings2;

/**
 * The types of view.
 */
public enum ViewMode {
    /**
     * Intent type view.
     */
    INTENT,
    /**
     * List type view.
     */
    LIST
}
