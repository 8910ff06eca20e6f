package com.philips.lighting.hue.f;

import com.philips.lighting.hue.callbacks2.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * A bridge request's callback under its short names: a() success, a(code, message) error,
 * a(successes, errors) the bridge's answer. Each DataCallback event is handed to the short one,
 * and each short one to the DataCallback event, so an implementer overrides one of the two sets.
 */
public interface a extends DataCallback {
    default void a() {
        onPending();
    }

    default void a(int code, String message) {
        onError(code, message);
    }

    default void a(Map successes, List errors) {
        onSuccess(successes, errors);
    }

    @Override
    default void onPending() {
        a();
    }

    @Override
    default void onError(int code, String message) {
        a(code, message);
    }

    @Override
    default void onSuccess(Map successes, List errors) {
        a(successes, errors);
    }
}
