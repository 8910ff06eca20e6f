package com.philips.lighting.hue.common.ui.dispatch;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.filter.BridgeIdFilter;

/**
 * Decorator class for the {@link ItemListener} that will take a {@link BridgeIdFilter} to have the conditional logic for notifying clients of selection/
 * deselection.
 * 
 */
public class FilteredItemListener implements ItemListener {

    /**
     * The constructor overwrites both defaults with the arguments as given, so callers must pass
     * non-null values.
     */
    private BridgeIdFilter filter = BridgeIdFilter.EMPTY;
    private ItemListener listener = ItemListener.NO_OP;

    /**
     * @param filter For conditional evaluation of registered listener
     * @param listener Which will receive calls to the interface methods
     */
    public FilteredItemListener(BridgeIdFilter filter, ItemListener listener) {
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    public final void onSelected(ObjectMetadata metadata) {
        // Only metadata accepted by filter.matches() reaches the wrapped listener. With the base
        // matches(), null metadata is never forwarded.
        if (filter.matches(metadata)) {
            listener.onSelected(metadata);
        }
    }

    @Override
    public final void onSelectedChanged(ObjectMetadata metadata, boolean selected) {
        // The selected flag is passed through unchanged, but only for matching metadata.
        if (filter.matches(metadata)) {
            listener.onSelectedChanged(metadata, selected);
        }
    }

    @Override
    public final void onDeselected(ObjectMetadata metadata) {
        if (filter.matches(metadata)) {
            listener.onDeselected(metadata);
        }
    }

}
