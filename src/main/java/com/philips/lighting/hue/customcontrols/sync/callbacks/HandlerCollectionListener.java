/*
 * Hands each non-empty update to the presenter on the UI thread through an UpdateTask posted to
 * its view; resets are ignored.
 */
package com.philips.lighting.hue.customcontrols.sync.callbacks;

import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ContentPresenter;

import java.util.Collection;

public final class HandlerCollectionListener implements CollectionListener {

    final ContentPresenter host;

    public HandlerCollectionListener(ContentPresenter host) {
        this.host = host;
    }

    @Override
    public final void onReset() {
        // No-op
    }

    @Override
    public final void onUpdate(Collection<?> updated) {
        // An empty set posts nothing, so a pass with no changes triggers no refresh.
        if (!updated.isEmpty()) host.getView().post(new UpdateTask(this, updated));
    }

}
