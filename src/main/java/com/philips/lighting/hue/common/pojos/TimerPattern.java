/*
 * Six timer patterns, named by the days the on and off switches fall on.
 */
package com.philips.lighting.hue.common.pojos;

public enum TimerPattern {

    ON_TODAY_OFF_TOMORROW,

    ON_TODAY_OFF_TOMORROW_NEXT_WEEK,

    ON_TOMORROW_OFF_TODAY,

    ON_TOMORROW_OFF_TODAY_NEXT_WEEK,

    ON_OFF_TODAY, ON_OFF_TOMORROW;

}
