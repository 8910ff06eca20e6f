package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.StatusCallback;

/** A StatusCallback that is an SdkCallback. */
public interface SdkStatusCallback extends SdkCallback, StatusCallback {
}
