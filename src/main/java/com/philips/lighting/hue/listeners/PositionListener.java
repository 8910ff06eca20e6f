package com.philips.lighting.hue.listeners;

/**
 * Synchronizes the change of positions of elements in the list model.
 * 
 */
public interface PositionListener
{
    /**
     * Both arguments are positions in the list model: the old one first, then the new one.
     */
    public abstract void onPositionChanged(int pFromPosition, int pToPosition);
}
