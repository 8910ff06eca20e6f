package com.philips.lighting.resource;

/**
 * A group of lights under its short accessor name: r() its name. Every model ItemGroup is one.
 */
public interface BridgeGroup extends BridgeResource {
}
