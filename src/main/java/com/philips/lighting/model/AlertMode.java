package com.philips.lighting.model;

public enum AlertMode
{
    ALERT_NONE, ALERT_SELECT, ALERT_LSELECT
}
