/*
 * Callbacks for the two search choices. NO_OP ignores both and serves as a default listener.
 */
package com.philips.lighting.hue.views;

public interface SearchingTypeActions
{

    static final SearchingTypeActions NO_OP = new NoOpSearchingTypeActions();

    void onManualSearch();

    void onAutoSearch();
}
