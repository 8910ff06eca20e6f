/*
 * Unchecked base exception that the connection, parsing and timeout exceptions extend.
 */
package com.philips.lighting.hue.sdk.exception;

public class HueSdkException extends RuntimeException {
    public HueSdkException() {
    }

    public HueSdkException(String message) {
        super(message);
    }
}
