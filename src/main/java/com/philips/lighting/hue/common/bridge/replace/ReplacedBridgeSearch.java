package com.philips.lighting.hue.common.bridge.replace;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.tasks.BackgroundTask;

import java.util.List;

/**
 * The Class ReplacedBridgeSearch.
 */
public class ReplacedBridgeSearch
{

    /** The Constant TAG. */
    static final String  TAG = ReplacedBridgeSearch.class.getSimpleName();

    /** The listener. */
    final Transformer listener;

    /** The bridge id. */
    final String      bridgeId;

    /**
     * Instantiates a new replaced bridge search.
     * 
     * @param listener
     *            the listener
     * @param bridgeId
     *            the bridge id
     */
    public ReplacedBridgeSearch(Transformer listener, String bridgeId)
    {
        this.listener = listener;
        this.bridgeId = bridgeId;
    }

    /**
     * Start.
     * 
     * @param accessPoints
     *            the access points
     */
    public final void start(List accessPoints)
    {
        // Runs on the shared background pool. On completion the listener receives the matching
        // binding, or null when no access point reports this bridge id as replaced.
        new FindReplacedBridgeTask(this, accessPoints).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Object[0]);
    }

}
