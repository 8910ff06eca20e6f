package com.philips.lighting.model.handle;

public class SdkLightGroup
{
}
