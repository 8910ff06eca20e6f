/*
 * Action that ignores its argument, letting ListUtils.filter filter without visiting.
 */
package com.philips.lighting.hue.common.collections;

public final class NoOpAction extends Action
{

    @Override
    public final void accept( Object object )
    {
        // No-op

    }

}
