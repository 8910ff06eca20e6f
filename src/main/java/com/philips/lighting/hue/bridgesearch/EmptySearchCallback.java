package com.philips.lighting.hue.bridgesearch;

/**
 * {@link SearchCallback} that does nothing in case of success or failure.
 */
public class EmptySearchCallback implements SearchCallback
{
    /**
     * onFailure is final, so subclasses can override only onSuccess.
     */
    @Override
    public final void onFailure()
    {
        // Do nothing
    }

    @Override
    public void onSuccess()
    {
        // Do nothing
    }
}
