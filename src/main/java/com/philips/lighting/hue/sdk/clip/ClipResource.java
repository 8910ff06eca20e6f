/*
 * Marker type with no members that several serializer interfaces extend as a common supertype.
 */
package com.philips.lighting.hue.sdk.clip;

public interface ClipResource {
}
