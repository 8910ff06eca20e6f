/*
 * No-op ToggleListener behind ToggleListener.EMPTY; toggle, activate and deactivate events are all
 * ignored.
 */
package com.philips.lighting.hue.listeners;

final class EmptyToggleListener implements ToggleListener
{

    @Override
    public void onToggle(boolean pOn)
    {
    }

    @Override
    public void onActivate()
    {
    }

    @Override
    public void onDeactivate()
    {
    }
}
