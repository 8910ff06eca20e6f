package com.philips.lighting.hue.sdk.i.a;

/**
 * A rectangle on a device's picture: a is its origin, b its size; a()/b() give width and height,
 * c()/d() the origin's x and y.
 */
public class f {
    public d a;
    public d b;

    public f(double x, double y, double width, double height) {
        this.a = new d(x, y);
        this.b = new d(width, height);
    }

    public double a() {
        return b.a;
    }

    public double b() {
        return b.b;
    }

    public double c() {
        return a.a;
    }

    public double d() {
        return a.b;
    }
}
