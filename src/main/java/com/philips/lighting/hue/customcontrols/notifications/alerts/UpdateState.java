/*
 * Message states that SoftwareUpdateNotification.getMessage maps to text resources.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

enum UpdateState {
    AVAILABLE_LOCAL, AVAILABLE_PORTAL, UPDATING, NOT_AVAILABLE;
}
