package com.philips.lighting.hue.views;

/**
 * Stateless no-op actions; a single shared instance is enough.
 */
final class NoOpSearchingTypeActions implements SearchingTypeActions
{

    @Override
    public final void onManualSearch()
    {
        // do NOT do anything
    }

    @Override
    public final void onAutoSearch()
    {
        // do NOT do anything
    }

}
