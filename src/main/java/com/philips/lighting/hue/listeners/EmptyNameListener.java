package com.philips.lighting.hue.listeners;

/**
 * A {@link NameListener} which does absolutely nothing.
 * 
 */
final class EmptyNameListener implements NameListener
{
    /**
     * The new name is discarded.
     */
    @Override
    public void onName(String pName)
    {
    }
}
