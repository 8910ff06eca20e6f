/*
 * Kinds of change that come with a collection passed to ContentPresenter.update.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.drawer;

public enum ChangeType
{
    UNKNOWN, INITIALIZATION, UPDATING, DELETION, ADDITION, SYNCED
}
