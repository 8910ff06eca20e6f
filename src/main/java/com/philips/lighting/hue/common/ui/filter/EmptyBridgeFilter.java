package com.philips.lighting.hue.common.ui.filter;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;

/**
 * This should be the default filter.
 * 
 */
final class EmptyBridgeFilter extends BridgeIdFilter {

    /**
     * The result is the same as the base matches(). With ids always empty, it is false for every
     * input.
     */
    @Override
    public final boolean test(Object toTest) {
        return super.matches((ObjectMetadata) toTest);
    }

    @Override
    protected final void setUp() {
        // Do nothing
    }

}
