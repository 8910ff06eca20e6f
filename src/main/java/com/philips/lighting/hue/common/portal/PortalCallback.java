/*
 * Single-method callback that reports only whether a portal operation succeeded.
 */
package com.philips.lighting.hue.common.portal;

public interface PortalCallback {
    void onResult(boolean success);
}
