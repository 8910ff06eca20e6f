/*
 * Reports whether something is active; the NO_OP instance always answers false.
 */
package com.philips.lighting.hue.common.callback;

public interface BooleanSupplier
{
    boolean isActive();

    static final BooleanSupplier NO_OP = new FalseBooleanSupplier();
}
