package com.philips.lighting.resource;

/**
 * A group of lights. Every model ItemGroup is one.
 */
public interface BridgeGroup extends BridgeResource {
}
