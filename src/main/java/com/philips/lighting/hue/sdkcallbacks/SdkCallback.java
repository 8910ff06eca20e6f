package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * A bridge request's callback: onRequestSuccess() success, onRequestError(code, message) error,
 * onBridgeAnswer(successes, errors) the bridge's answer. Each DataCallback event is handed to the
 * one of these that matches it, and each of these to the DataCallback event, so an implementer
 * overrides one of the two sets.
 */
public interface SdkCallback extends DataCallback {
    default void onRequestSuccess() {
        onPending();
    }

    default void onRequestError(int code, String message) {
        onError(code, message);
    }

    default void onBridgeAnswer(Map successes, List errors) {
        onSuccess(successes, errors);
    }

    @Override
    default void onPending() {
        onRequestSuccess();
    }

    @Override
    default void onError(int code, String message) {
        onRequestError(code, message);
    }

    @Override
    default void onSuccess(Map successes, List errors) {
        onBridgeAnswer(successes, errors);
    }
}
