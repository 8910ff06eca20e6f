/*
 * Condition whose isSatisfied always returns false; it backs Condition.EMPTY.
 */
package com.philips.lighting.hue.listeners;

final class AlwaysFalseCondition implements Condition
{
    @Override
    public boolean isSatisfied()
    {
        return false;
    }
}
