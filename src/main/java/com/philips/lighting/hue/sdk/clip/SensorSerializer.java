package com.philips.lighting.hue.sdk.clip;

import a.a.a.c;

import com.philips.lighting.model.rule.Rule;

import java.util.List;

/**
 * serialize takes a Rule; deserialize returns a raw List that callers must cast.
 */
public interface SensorSerializer extends ClipResource {
    c serialize(Rule ph2HueSensor);

    List deserialize(c jsonResponse);

    boolean supportsCreate();

    boolean supportsDelete();

    boolean supportsUpdate();

}
