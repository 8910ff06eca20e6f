package com.philips.lighting.a;

/**
 * A group of lights under its short accessor name: r() its name. Every model ItemGroup is one.
 */
public interface g extends e {
}
