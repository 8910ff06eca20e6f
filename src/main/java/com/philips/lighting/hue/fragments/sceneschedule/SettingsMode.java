/*
 * Pages SensorSwitchFragment can show; MAIN is the default and the first page.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

public enum SettingsMode
{
    MAIN, SCENES, LIGHTS
}
