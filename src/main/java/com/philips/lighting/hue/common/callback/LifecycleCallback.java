/*
 * Open, close and refresh hooks, with a NO_OP instance that ignores all three.
 */
package com.philips.lighting.hue.common.callback;

public interface LifecycleCallback
{
    void onOpen();

    void onClose();

    void onRefresh();

    static final LifecycleCallback NO_OP = new NoOpLifecycleCallback();
}
