package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * Empty {@link LifecycleListener} to extend from, if all methods aren't needed.
 */
public class EmptyListener implements LifecycleListener
{
    
    @Override
    public final void onCreate()
    {
    }

    @Override
    public final void onStart()
    {
    }

    /**
     * The only non-final callback here, so subclasses can override onStop alone.
     */
    @Override
    public void onStop()
    {
    }

    @Override
    public final void onResume()
    {
    }

    @Override
    public final void onPause()
    {
    }

    @Override
    public final void onDestroy()
    {
    }
    
}
