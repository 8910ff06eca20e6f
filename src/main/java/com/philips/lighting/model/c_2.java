package com.philips.lighting.model;

public interface c_2
{
}
