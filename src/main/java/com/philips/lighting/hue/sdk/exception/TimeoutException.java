package com.philips.lighting.hue.sdk.exception;

/**
 * Final HueSdkException subtype with only the default constructor and no message.
 */
public final class TimeoutException extends HueSdkException {
}
