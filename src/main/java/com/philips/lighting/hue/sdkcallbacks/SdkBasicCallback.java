package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.BasicCallback;

/** A BasicCallback that is an SdkCallback. */
public interface SdkBasicCallback extends SdkCallback, BasicCallback {
}
