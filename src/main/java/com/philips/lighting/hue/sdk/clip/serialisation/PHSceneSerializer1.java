package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.hue.sdk.clip.SceneSerializer;

public class PHSceneSerializer1 extends ResponseSerializer implements SceneSerializer {
}
