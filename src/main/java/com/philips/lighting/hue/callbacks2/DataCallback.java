package com.philips.lighting.hue.callbacks2;

import java.util.List;
import java.util.Map;

/**
 * Base callback for listening to data updates. Consumers should implement a more specific
 * interface, e.g. {@link ListCallback}.
 * 
 */
public interface DataCallback
{
    // Received when the app has to wait until the action is completed
    void onPending();

    // Received when an error occurs
    void onError(int pErrorCode, String pErrorMessage);

    // Received when the call succeeds
    void onSuccess(Map pBridge, List pErrorList);
}
