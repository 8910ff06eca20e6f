package com.philips.lighting.model.handle;

public class Handle
{
}
