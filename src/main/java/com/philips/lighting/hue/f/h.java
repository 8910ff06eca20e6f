package com.philips.lighting.hue.f;

import com.philips.lighting.hue.callbacks2.StatusCallback;

/** A StatusCallback under its short names. */
public interface h extends a, StatusCallback {
}
