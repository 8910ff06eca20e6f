package com.philips.lighting.hue.sdk.i.a;

/**
 * A pair of numbers: a point (a = x, b = y) or a size (a = width, b = height).
 */
public class d {
    public double a;
    public double b;

    public d(double a, double b) {
        this.a = a;
        this.b = b;
    }
}
