package com.philips.lighting.model;

public class Schedule
{
}
