/*
 * Base class for a yes/no test on one object, used by ListUtils filtering.
 */
package com.philips.lighting.hue.common.collections;

public abstract class Predicate
{

    public abstract boolean test( Object object );

}
