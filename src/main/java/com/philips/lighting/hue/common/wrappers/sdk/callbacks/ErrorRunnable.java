/*
 * Carries an error code and message captured by MainThreadListener.onError and, when the
 * main-thread Handler runs it, hands them to the wrapped listener's onError.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

final class ErrorRunnable implements Runnable {
    final MainThreadListener owner;
    final int errorCode;
    final String errorMessage;

    ErrorRunnable(MainThreadListener owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        this.owner.listener.onError(this.errorCode, this.errorMessage);
    }
}
