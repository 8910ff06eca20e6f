package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.SimpleCallback;

/** A SimpleCallback under its short names. */
public interface SdkSimpleCallback extends SdkCallback, SimpleCallback {
}
