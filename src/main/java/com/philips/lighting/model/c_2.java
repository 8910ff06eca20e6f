package com.philips.lighting.model;

import com.philips.lighting.sensor.SensorResource;

import java.util.List;

/**
 * The bridge connection as the app's SDK layer sees it: a() gives the bridge's resource cache,
 * each a(...) overload sends one request and reports through the given callback.
 */
public interface c_2
{
    com.philips.lighting.a.f a();

    void a(com.philips.lighting.hue.f.b callback);

    void a(com.philips.lighting.a.a.c key, com.philips.lighting.hue.f.e callback);

    void a(com.philips.lighting.a.u schedule, com.philips.lighting.hue.f.h callback);

    void a(String name, com.philips.lighting.hue.f.h callback);

    void a(com.philips.lighting.a.s schedule, com.philips.lighting.hue.f.g callback);

    void a(com.philips.lighting.a.b.a_2 rule, com.philips.lighting.hue.f.f callback);

    void a(com.philips.lighting.hue.f.i callback);

    void a(com.philips.lighting.hue.f.j callback);

    void a(com.philips.lighting.hue.f.d callback);

    void a(com.philips.lighting.a.p state, String key, String value, com.philips.lighting.hue.f.g callback);

    void a(String key, String value, com.philips.lighting.hue.f.g callback);

    void a(String value, com.philips.lighting.a.p state, com.philips.lighting.hue.f.c callback);

    void a(String identifier, com.philips.lighting.a.p state, com.philips.lighting.hue.f.d callback);

    void a(com.philips.lighting.a.g group, com.philips.lighting.hue.f.c callback);

    void a(com.philips.lighting.a.d device, com.philips.lighting.hue.f.b callback);

    void a(com.philips.lighting.a.j light, com.philips.lighting.hue.f.d callback);

    void a(String identifier, com.philips.lighting.hue.f.i callback);

    void a(String identifier, com.philips.lighting.hue.f.d callback);

    void a(SensorResource sensor, com.philips.lighting.hue.f.i callback);

    void a(String identifier, com.philips.lighting.hue.f.f callback);

    void a(String identifier, com.philips.lighting.hue.f.c callback);

    void a(List identifiers, com.philips.lighting.hue.f.d callback);
}
