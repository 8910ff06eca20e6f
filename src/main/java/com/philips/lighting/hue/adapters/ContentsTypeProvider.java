package com.philips.lighting.hue.adapters;

import com.philips.lighting.hue.customcontrols.slidingcontents.state.AreaSource;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;

/**
 * Provides current adapted contents type
 * @see AreaSource
 * @see LampListAdapter
 */
final class ContentsTypeProvider implements AreaSource {

    private final LampListAdapter adapter;

    /**
     * Crates provider of contents type
     * 
     * @param adapter for which provider is associated
     */
    ContentsTypeProvider(final LampListAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public final ContentsMode getArea() {
        // Reports UNKNOWN while the adapter has no contents, before setContents or after clear.
        return adapter.contents == null ? ContentsMode.UNKNOWN : adapter.contents.mode;
    }
    
    
}
