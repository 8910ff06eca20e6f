/*
 * Receives the result code of a bridge event creation, records it on the creator and calls the
 * creator's start again.
 */
package com.philips.lighting.hue.app.events;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class EventCreationCallback implements Transformer {
    final BridgeEventCreator owner;

    EventCreationCallback(BridgeEventCreator owner) {
        this.owner = owner;
    }

    @Override
    public Object transform(Object value) {
        // The value must be a non-null Integer, because it is unboxed.
        return handleCreateResult((Integer) value);
    }

    private Void handleCreateResult(Integer errorCode) {
        ViewUtils.noOpD();

        // Equivalent to a new code above 0 while the stored code is not negative: stored 0 and new
        // 3 gives 3; stored 3 and new 0 keeps 3; stored -1 keeps -1.
        if ((owner.errorCode > 0 && errorCode > 0) || (owner.errorCode == 0 && errorCode > 0)) {
            owner.errorCode = errorCode;
        }

        owner.start();
        return null;
    }
}
