package com.philips.lighting.hue.views.dashboard.touch;

import com.philips.lighting.hue.common.callback.Transformer;

/**
 * Send control back to this tap handler with our own transform.
 */
final class PageSelectCallback implements Transformer {
    final PageTapHandler owner;

    PageSelectCallback(PageTapHandler owner) {
        this.owner = owner;
    }

    /**
     * The argument is ignored and null is always returned. Only the owner's page and item are
     * used.
     */
    @Override public final Object transform(Object item) {
        owner.pager.refreshSlot(owner.page, owner.item);
        return null;
    }
}
