/*
 * Declares four alert constants: ALERT_UNKNOWN, ALERT_NONE and two select variants.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

public enum AlertType
{
  ALERT_UNKNOWN,  ALERT_NONE,  ALERT_SELECT,  ALERT_LSELECT;
}
