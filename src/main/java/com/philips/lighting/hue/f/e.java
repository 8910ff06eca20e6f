package com.philips.lighting.hue.f;

import com.philips.lighting.hue.callbacks2.BasicCallback;

/** A BasicCallback under its short names. */
public interface e extends a, BasicCallback {
}
