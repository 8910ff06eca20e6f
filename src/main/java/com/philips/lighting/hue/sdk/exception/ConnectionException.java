/*
 * Final unchecked HueSdkException subtype that can be built with or without a message.
 */
package com.philips.lighting.hue.sdk.exception;

public final class ConnectionException extends HueSdkException {
    public ConnectionException() {
    }

    public ConnectionException(String message) {
        super(message);
    }
}
