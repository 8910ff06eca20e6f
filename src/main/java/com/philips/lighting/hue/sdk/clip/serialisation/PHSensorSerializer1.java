package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.hue.sdk.clip.SensorSerializer;

public class PHSensorSerializer1 extends ResponseSerializer implements SensorSerializer {
}
