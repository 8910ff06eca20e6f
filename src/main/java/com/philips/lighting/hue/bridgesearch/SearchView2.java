package com.philips.lighting.hue.bridgesearch;

import com.philips.lighting.hue.common.pojos.AccessPoint;

import java.util.List;

/**
 * The view side of the bridge search, called by BridgeSearchController and its listeners to show
 * progress, results and retry choices.
 */
public interface SearchView2
{
    /**
     * Called when the Bridge search is started again.
     */
    void showProgress();

    /**
     * Called by the Bridge search controller when a new list of AccessPoint objects are found within the local network.
     * 
     * @param accessPoints
     *            A list of AccessPoint objects that are available within the local network.
     */
    void showAccessPoints( List< AccessPoint > accessPoints );

    /**
     * Tells the controller whether to show a retry popup when no Bridge was found.
     * 
     * @return <code>true</code> if the retry popup should be shown, <code>false</code> otherwise.
     */
    boolean canRetry();
}
