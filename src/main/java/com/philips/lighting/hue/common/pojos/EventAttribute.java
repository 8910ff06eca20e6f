/*
 * Names of four attributes: description, auto-delete, scene identifier, bridge event status.
 */
package com.philips.lighting.hue.common.pojos;

public enum EventAttribute {
   Description, AutoDelete, SceneIdentifier, BridgeEventStatus
}
