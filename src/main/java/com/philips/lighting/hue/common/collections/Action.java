/*
 * Callback base class taking one object; ListUtils.filterAndVisit calls it on each accepted
 * element.
 */
package com.philips.lighting.hue.common.collections;

public abstract class Action
{

    public abstract void accept( Object object );

}
