/*
 * Pages SceneEventSwitchFragment can show; MAIN is its default.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

public enum SceneEventMode
{
    MAIN, LIGHTS, SCENES, UNKNOWN;
}
