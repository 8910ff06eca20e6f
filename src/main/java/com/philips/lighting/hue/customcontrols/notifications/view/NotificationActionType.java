/*
 * Lists action styles; ChoiceButtonFactory maps BUTTON and TERM_AND_CONDITIONS, others fall back.
 */
package com.philips.lighting.hue.customcontrols.notifications.view;

public enum NotificationActionType
{
    UNKNOWN,
    BUTTON,
    TERM_AND_CONDITIONS
    ;
}
