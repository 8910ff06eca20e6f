package com.philips.lighting.a.b;

/**
 * A condition of a bridge rule. Every model ValueCondition is one.
 */
public interface d {
}
