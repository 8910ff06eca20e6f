/*
 * Lets list components ask whether editing is currently permitted.
 */
package com.philips.lighting.hue.views.alarms;

public interface EditChecker {
    public boolean canEdit();
}
