package com.philips.lighting.hue.bridgesearch;

public interface SearchCallback
{
    /**
     * Shared instance for callers that ignore the search outcome.
     */
    final SearchCallback EMPTY = new NoOpSearchCallback();

    /**
     * Called if the Bridge search was successful.
     */
    void onSuccess();

    /**
     * Called if the Bridge search was not successful.
     */
    void onFailure();
}
