package com.philips.lighting.hue.sdk.util.geometry;

/**
 * A pair of numbers: a point (x, y) or a size (x = width, y = height).
 */
public class Point {
    public double x;
    public double y;

    public Point(double a, double b) {
        this.x = a;
        this.y = b;
    }
}
