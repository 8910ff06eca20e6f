/*
 * Callback that ignores notifications; NotificationMessage uses it when given a null callback.
 */
package com.philips.lighting.hue.common.ui.message;

final class NoOpMessageCallback implements MessageCallback {

    @Override
    public final void onNotified(NotificationMessage n) {
        // Do nothing
    }

}
