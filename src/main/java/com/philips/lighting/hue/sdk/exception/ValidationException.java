package com.philips.lighting.hue.sdk.exception;

/**
 * Final unchecked exception that extends RuntimeException directly rather than HueSdkException,
 * built with or without a message.
 */
public final class ValidationException extends RuntimeException {
    public ValidationException() {
    }

    public ValidationException(String message) {
        super(message);
    }
}
