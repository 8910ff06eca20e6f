package com.philips.lighting.hue.sdk.util.geometry;

/**
 * A rectangle on a device's picture: its origin and its size.
 */
public class Rectangle {
    public Point origin;
    public Point size;

    public Rectangle(double x, double y, double width, double height) {
        this.origin = new Point(x, y);
        this.size = new Point(width, height);
    }

    public double getWidth() {
        return size.x;
    }

    public double getHeight() {
        return size.y;
    }

    public double getX() {
        return origin.x;
    }

    public double getY() {
        return origin.y;
    }
}
