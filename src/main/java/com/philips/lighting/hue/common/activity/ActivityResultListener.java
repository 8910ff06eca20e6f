package com.philips.lighting.hue.common.activity;

import android.content.Intent;

/**
 * The contract for classes that wish to be notified of the result of a request
 * for another activity to do something.
 *
 */
public interface ActivityResultListener {

    /**
     * A Null Object that definitely does nothing.
     */
    ActivityResultListener NONE = new NullActivityResultListener();

    /**
     * Called when an Activity returns.
     *
     * @param sentCode
     *            The code that was reserved when the request was made.
     * @param result
     *            The result that was returned by the Activity.
     */
    void onActivityResult(int sentCode, Intent result);
}
