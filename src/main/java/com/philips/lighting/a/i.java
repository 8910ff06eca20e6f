package com.philips.lighting.a;

import com.philips.lighting.model.HueError;

/**
 * An error the bridge answered, under its short accessor names: a() code, b() message. Every model
 * HueError is one.
 */
public interface i {
    default int a() {
        return ((HueError) this).code;
    }

    default String b() {
        return ((HueError) this).message;
    }
}
