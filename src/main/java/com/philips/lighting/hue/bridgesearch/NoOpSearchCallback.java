/*
 * Search callback ignoring both outcomes; backs SearchCallback.EMPTY used by startSearch.
 */
package com.philips.lighting.hue.bridgesearch;

final class NoOpSearchCallback implements SearchCallback
{
    @Override
    public final void onFailure()
    {
    }

    @Override
    public final void onSuccess()
    {
    }
}
