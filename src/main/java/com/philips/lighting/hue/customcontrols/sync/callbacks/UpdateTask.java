/*
 * Runnable posted by HandlerCollectionListener. When run, it hands the captured collection, the
 * same reference rather than a copy, to the owner's presenter as a SYNCED change.
 */
package com.philips.lighting.hue.customcontrols.sync.callbacks;

import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;

import java.util.Collection;

final class UpdateTask implements Runnable {

    final HandlerCollectionListener owner;
    final Collection<?> collection;

    UpdateTask(HandlerCollectionListener owner, Collection<?> collection) {
        this.owner = owner;
        this.collection = collection;
    }

    @Override
    public final void run() {
        owner.host.update(collection, ChangeType.SYNCED);
    }

}
