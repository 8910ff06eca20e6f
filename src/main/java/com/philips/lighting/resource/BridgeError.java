package com.philips.lighting.resource;

import com.philips.lighting.model.HueError;

/**
 * An error the bridge answered. Every model HueError is one.
 */
public interface BridgeError {
    default int getErrorCode() {
        return ((HueError) this).code;
    }

    default String getMessage() {
        return ((HueError) this).message;
    }
}
