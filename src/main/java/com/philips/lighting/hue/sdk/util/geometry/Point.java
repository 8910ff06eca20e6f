package com.philips.lighting.hue.sdk.util.geometry;

/**
 * A pair of numbers: a point (a = x, b = y) or a size (a = width, b = height).
 */
public class Point {
    public double x;
    public double y;

    public Point(double a, double b) {
        this.x = a;
        this.y = b;
    }
}
