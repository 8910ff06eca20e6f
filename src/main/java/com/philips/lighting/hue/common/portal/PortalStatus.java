/*
 * Outcomes of portal calls: NONE means success, and each other value names a failure kind.
 */
package com.philips.lighting.hue.common.portal;

public enum PortalStatus {
    NONE, SCENE_API_UNKNOWN_ON_PORTAL, SCENE_API_NO_CONNECTION, SCENE_API_INVALID_DATA, SCENE_API_INVALID_DATA_RECEIVED, SCENE_API_VERSION_NO_LONGER_SUPPORTED
}
