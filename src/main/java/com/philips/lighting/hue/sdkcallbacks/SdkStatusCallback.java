package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.StatusCallback;

/** A StatusCallback under its short names. */
public interface SdkStatusCallback extends SdkCallback, StatusCallback {
}
