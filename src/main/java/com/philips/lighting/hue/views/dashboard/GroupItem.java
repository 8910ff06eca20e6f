/*
 * Presents an EventKey as a NamedItem, reporting its page number as the id and its title as the
 * name.
 */
package com.philips.lighting.hue.views.dashboard;

import com.philips.lighting.hue.common.pojos.EventKey;

public final class GroupItem implements NamedItem {
    private final EventKey item;

    public GroupItem(EventKey item) {
        this.item = item;
    }

    /**
     * Builds a key holding only the given number, which getId then returns.
     */
    public GroupItem(int id) {
        this.item = new EventKey(Long.valueOf(-1L), "", Integer.valueOf(id));
    }

    @Override
    public final Integer getId() {
        return this.item.pageNumber;
    }

    @Override
    public final String getName() {
        return this.item.title;
    }
}
