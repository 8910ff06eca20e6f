package com.philips.lighting.hue.common.ui.dispatch;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;

public interface ItemListener {

    /**
     * This is a shared instance that ignores every callback. It is used as the default wrapped
     * listener in FilteredItemListener.
     */
    ItemListener NO_OP = new NoOpItemListener();

    /**
     * Called when an item is selected.
     * 
     * @param item The selected item.
     */
    void onSelected(ObjectMetadata item);

    /**
     * Called when the selection of an item changes.
     * 
     * @param item The selection.
     * @param forced Additional flag passed along with the change.
     */
    void onSelectedChanged(ObjectMetadata item, boolean forced);

    /**
     * Called when an item is deselected.
     * 
     * @param item The deselected item.
     */
    void onDeselected(ObjectMetadata item);

}
