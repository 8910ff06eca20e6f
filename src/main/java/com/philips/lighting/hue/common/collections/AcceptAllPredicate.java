/*
 * Predicate whose test accepts every object passed to it, including null.
 */
package com.philips.lighting.hue.common.collections;

public final class AcceptAllPredicate extends Predicate
{

    @Override
    public final boolean test( Object object )
    {

        return true;
    }
}
