package com.philips.lighting.hue.common.solar;

/**
 * The angle between the zenith and the sun's centre at which a sun event is counted, in degrees;
 * 90 degrees 35 minutes is the visible sunrise or sunset.
 */
public final class ZenithAngle {
    public final double degrees;

    public ZenithAngle(double degrees) {
        this.degrees = degrees;
    }
}
