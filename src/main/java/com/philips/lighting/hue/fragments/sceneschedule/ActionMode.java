/*
 * Pages ActionSettingsFragment can show; MAIN is its default.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

public enum ActionMode
{
    MAIN, REPEAT, FADE, SCENES, LIGHTS;
}
