package com.philips.lighting.hue.common.activity;

/**
 * The contract for classes that wish to be notified of changes to the lifecycle of an Activity.
 *
 */
public interface ActivityListener {
    /**
     * A Null Object representation of an ActivityListener, sent when an actual listener is not present.
     */
    ActivityListener NULL_LISTENER = new NullActivityListener();
    
    /**
     * Called when the tracked activity is started.
     */
    void onStart();
    
    /**
     * Called when the tracked activity is stopped.
     */
    void onStop();
    
    /**
     * Called when the tracked activity is moved to the foreground.
     */
    void onResume();
    
    /**
     * Called when the tracked activity is moved to the background.
     */
    void onPause();
}
