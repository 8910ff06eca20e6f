package com.philips.lighting.hue.f;

import com.philips.lighting.hue.callbacks2.SimpleCallback;

/** A SimpleCallback under its short names. */
public interface g extends a, SimpleCallback {
}
