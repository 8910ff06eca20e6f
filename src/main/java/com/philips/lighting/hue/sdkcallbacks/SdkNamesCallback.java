package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.NamesCallback;

/** A NamesCallback. */
public interface SdkNamesCallback extends NamesCallback {
}
