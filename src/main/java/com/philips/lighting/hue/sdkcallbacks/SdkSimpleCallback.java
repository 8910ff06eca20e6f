package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.SimpleCallback;

/** A SimpleCallback that is an SdkCallback. */
public interface SdkSimpleCallback extends SdkCallback, SimpleCallback {
}
