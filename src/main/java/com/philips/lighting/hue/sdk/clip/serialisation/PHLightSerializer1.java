package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.hue.sdk.clip.LightSerializer;

public class PHLightSerializer1 extends ResponseSerializer implements LightSerializer {
}
