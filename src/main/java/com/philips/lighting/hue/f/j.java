package com.philips.lighting.hue.f;

import com.philips.lighting.hue.callbacks2.NamesCallback;

/** A NamesCallback under its short name. */
public interface j extends NamesCallback {
}
