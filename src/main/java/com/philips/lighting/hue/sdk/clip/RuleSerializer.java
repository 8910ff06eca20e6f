/*
 * Contract for converting a Rule to a c value, reading a raw List back from a c value, and
 * reporting supported operations.
 */
package com.philips.lighting.hue.sdk.clip;

import a.a.a.c;

import com.philips.lighting.model.rule.Rule;

import java.util.List;

public interface RuleSerializer extends ClipResource {
    c serialize(Rule rule);

    List deserialize(c jsonResponse);

    boolean supportsCreate();

    boolean supportsDelete();

    boolean supportsList();

    boolean supportsUpdate();
}
