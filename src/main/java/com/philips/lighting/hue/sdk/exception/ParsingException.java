package com.philips.lighting.hue.sdk.exception;

/**
 * Final unchecked HueSdkException subtype that can be built with or without a message.
 */
public final class ParsingException extends HueSdkException {
    public ParsingException() {
    }

    public ParsingException(String message) {
        super(message);
    }
}
