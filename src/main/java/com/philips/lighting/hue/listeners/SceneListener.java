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
    void onStart();

    void onSceneChanged(int brightness, boolean fromUser);

    void onStop();
}
