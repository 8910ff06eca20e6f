package com.philips.lighting.hue.common.activity;

/**
 * A contract for classes that can provide an ActivityResultListener.
 *
 */
public interface ResultListenerProvider {
    /**
     * A null object implementation that provides a null listener.
     */
    ResultListenerProvider NULL_PROVIDER = new NullResultListenerProvider(); 
    
    /**
     * Returns the ActivityResultListener associated with the specified request code.
     * @param requestCode The request code.
     * @return The listener.
     */
    ActivityResultListener getResultListener(int requestCode);
}
