package com.philips.lighting.hue.sdk.exception;

/**
 * Final unchecked exception that extends RuntimeException directly rather than HueSdkException.
 */
public final class ResourceException extends RuntimeException {
    public ResourceException() {
    }

    public ResourceException(String message) {
        super(message);
    }
}
