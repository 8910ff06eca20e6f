package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.BasicCallback;

/** A BasicCallback under its short names. */
public interface SdkBasicCallback extends SdkCallback, BasicCallback {
}
