package com.philips.lighting.hue.listeners;

/**
 * Interface contract to query an object for a property.
 * 
 */
public interface Condition
{
    /**
     * EMPTY is never satisfied, so an unset condition counts as false.
     */
    public static final Condition EMPTY = new AlwaysFalseCondition();

    boolean isSatisfied();
}
