package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.hue.sdk.clip.WhitelistSerializer;

public class PHWhitelistSerializer1 extends ResponseSerializer implements WhitelistSerializer {
}
