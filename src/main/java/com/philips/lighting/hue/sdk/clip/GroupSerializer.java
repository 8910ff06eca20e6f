/*
 * Contract for building group create requests, converting ItemGroup objects to and from c values,
 * and reporting which operations are supported.
 */
package com.philips.lighting.hue.sdk.clip;

import a.a.a.c;

import com.philips.lighting.model.ItemGroup;

import java.util.List;

public interface GroupSerializer extends ClipResource {
    c createGroup(String name, List nextSyncState);

    c serialize(ItemGroup ph2HueGroup);

    List deserialize(c jsonResponse);

    boolean supportsCreate();

    boolean supportsDelete();

    boolean supportsUpdate();
}
