package com.philips.lighting.hue.common.bridge;

import android.content.Context;

public class LightCacheManager {
    private static LightCacheManager instance = new LightCacheManager();
    public static LightCacheManager getInstance() { return instance; }
    public static LightCacheManager initialize(Context c) { return instance; }
}
