package com.philips.lighting.a;

import com.philips.lighting.model.HueError;

/**
 * An error the bridge answered, under its short accessor names: a() code, b() message.
 */
public class i extends HueError {
    public i(int code, String message, String address) {
        super(code, message, address);
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
