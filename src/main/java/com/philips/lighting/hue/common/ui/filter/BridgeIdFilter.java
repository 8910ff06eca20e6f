package com.philips.lighting.hue.common.ui.filter;

import com.philips.lighting.hue.common.collections.Predicate;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

import java.util.HashSet;
import java.util.Set;

/**
 * Passes metadata whose status is contained in the set of ids.
 */
public abstract class BridgeIdFilter extends Predicate {

    /**
     * EMPTY never adds ids, so it rejects every metadata.
     */
    public static final BridgeIdFilter EMPTY = new EmptyBridgeFilter();

    protected Set ids = new HashSet();

    /**
     * Initializes the filter instance.
     */
    public BridgeIdFilter() {
        // setUp() runs inside this constructor, before subclass field initializers. ids is already
        // created, but subclass fields are not yet set.
        setUp();
    }

    @Override
    public boolean test(Object toTest) {
        // The argument must be an ObjectMetadata, or the cast throws ClassCastException.
        return matches((ObjectMetadata)toTest);
    }

    /**
     * Defines the state of the filter at creation time.
     */
    protected abstract void setUp();

    /**
     * @param metadata
     *            Defines the referent to query.
     * @return true if this metadata passes the filter.
     */
    public boolean matches(ObjectMetadata metadata) {
        // Null metadata and a null status are both rejected. Otherwise the status is looked up in
        // ids.
        return !(metadata == null || metadata.status == null) && this.ids.contains(metadata.status);
    }

}
