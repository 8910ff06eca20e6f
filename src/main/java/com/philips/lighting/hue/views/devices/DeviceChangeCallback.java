package com.philips.lighting.hue.views.devices;

/**
 * The screen that shows the device list and follows its deletion mode and its changes.
 */
public interface DeviceChangeCallback extends DeletionModeListener
{
}
