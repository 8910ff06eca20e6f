/*
 * Reads the scene and group maps straight from the light repository of the current bridge
 * connection on each call, keeping no copy of its own. Both getters share one lookup that yields
 * null when no repository can be reached, and the getter then returns an immutable empty map.
 */
package com.philips.lighting.hue.common.cache;

import com.philips.lighting.hue.common.wrappers.sdk.BridgeConnectionManager;
import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.LightRepository;
import com.philips.lighting.model.BridgeConnection;

import java.util.Collections;
import java.util.Map;

/**
 * The scenes and groups of the connected bridge, keyed by their bridge identifiers. Without a
 * connected bridge both maps are empty.
 */
public final class BridgeCache {
    private static final BridgeCache INSTANCE = new BridgeCache();

    private BridgeCache() {
    }

    public static BridgeCache getInstance() {
        return INSTANCE;
    }

    public static Map getScenes() {
        LightRepository repository = getRepository();
        return repository == null ? Collections.emptyMap() : repository.getSceneMap();
    }

    public static Map getGroups() {
        LightRepository repository = getRepository();
        return repository == null ? Collections.emptyMap() : repository.getGroupMap();
    }

    /**
     * Yields null in two cases: the manager reports no available connection, or the connection is
     * not a LightApi and so offers no repository.
     */
    private static LightRepository getRepository() {
        BridgeConnectionManager manager = BridgeConnectionManager.getInstance();
        if (!manager.isAvailable()) {
            return null;
        }
        BridgeConnection connection = manager.getBridgeConnection();
        return connection instanceof LightApi ? ((LightApi) connection).getRepository() : null;
    }
}
