/*
 * Pairs a Transformer with the page index it belongs to. execute calls transform with a null input
 * and discards the result, so the transformer must accept null.
 */
package com.philips.lighting.hue.views.dashboard;

import com.philips.lighting.hue.common.callback.Transformer;

public final class SelectableItem implements Selectable {

    private final int index;
    private final Transformer action;

    public SelectableItem(final Transformer runnable, final int idx) {
        this.index = idx;
        this.action = runnable;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void execute() {
        action.transform(null);
    }
}
