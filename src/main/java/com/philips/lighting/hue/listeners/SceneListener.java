package com.philips.lighting.hue.listeners;

/**
 * Listener which defines a contract of callback methods for objects that can receive scene related
 * update events.
 * 
 */
public interface SceneListener
{
    /**
     * There is no empty default, so all three methods must be implemented.
     */
    void onUpdateStarted();

    void onVisibilityChanged(int pIndex, boolean pIsVisible);

    void onUpdateFinished();
}
