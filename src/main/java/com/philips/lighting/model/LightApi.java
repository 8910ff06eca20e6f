package com.philips.lighting.model;

public interface LightApi
{
}
