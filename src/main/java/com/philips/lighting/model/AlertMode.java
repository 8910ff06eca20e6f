/*
 * Alert values a light state can carry, with an unknown one besides.
 */
package com.philips.lighting.model;

public enum AlertMode
{
    ALERT_UNKNOWN, ALERT_NONE, ALERT_SELECT, ALERT_LSELECT
}
