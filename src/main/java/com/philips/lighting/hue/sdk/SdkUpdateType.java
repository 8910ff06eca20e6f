package com.philips.lighting.hue.sdk;

/**
 * The SDK's software update types for the app's update codes 52 to 56.
 */
public final class SdkUpdateType {
    public static final int TYPE_52 = 52;
    public static final int TYPE_53 = 53;
    public static final int TYPE_54 = 54;
    public static final int TYPE_55 = 55;
    public static final int TYPE_56 = 56;

    private SdkUpdateType() {
    }
}
